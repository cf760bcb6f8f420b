/*
 * Animates one of the owner's two float states toward 1 or 0 as a single-step suspendable state
 * machine. A mode of 0 selects primary and any other mode selects secondary, while enabled selects
 * the target. invoke builds a fresh copy through k, bound to the given completion, and starts it
 * with p.
 */
package unnamed

import kotlin.Unit

class FlagUpdateCoroutine(
    val owner: ReloadConfig,
    val enabled: Boolean,
    continuation: lw?,
    val mode: Byte,
) : qa2(2, continuation), Function2<Any?, Any?, Any?> {
    var started: Boolean = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as qx?
        val completion = p2 as lw?
        return when (mode.toInt()) {
            0 -> (k(completion, scope) as FlagUpdateCoroutine).p(Unit)
            else -> (k(completion, scope) as FlagUpdateCoroutine).p(Unit)
        }
    }

    override fun k(lw1: lw?, value: Any?): lw {
        return when (mode.toInt()) {
            0 -> FlagUpdateCoroutine(owner, enabled, lw1, 0)
            else -> FlagUpdateCoroutine(owner, enabled, lw1, 1)
        }
    }

    override fun p(result: Any?): Any? {
        if (started) {
            if (!started) {
                StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            WatchLinkUtils.throwIfFailure(result)
        } else {
            WatchLinkUtils.throwIfFailure(result)
            val state = if (mode.toInt() == 0) owner.primary else owner.secondary
            val target = if (enabled) 1.0f else 0.0f
            // This is set before animate runs, so if it suspends, the later resume takes the first
            // branch and only rethrows a failure. It does not start the animation a second time.
            started = true
            if (AnimatableFloat.animate(state, target, AnimationSpecs.defaultSpring, null, this, 12
                ) == rx.COROUTINE_SUSPENDED
            ) {
                return rx.COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
