/*
 * Keeps a stretch on each axis in a spring driver and treats an axis as stretched while its
 * driver's velocity exceeds 1 in magnitude. measure takes each scroll delta; user deltas (source
 * 1) first release a stretch that opposes them, scroll the rest, and turn any leftover into more
 * stretch. fetch takes a release: it cancels running animations, starts a counter-fling or spring
 * for each stretched axis, waits for the counter-flings, passes the remaining velocity to the
 * fling, and springs back with what the fling did not consume. Both paths finish with
 * syncMovingState.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlin.math.sign

class OverscrollController : Source {
    val dragLambda = ComposeLayoutNode(this, 0)
    val springX = AnimationDriver(3.2f, SpringEndAction(this, 0))
    val springY = AnimationDriver(2.15f, SpringEndAction(this, 1))

    override fun modifierNode(): EffectModifier = dragLambda

    /**
     * The threshold is 1 in magnitude, so a driver velocity of 0.8 counts as at rest.
     */
    override fun isActive(): Boolean = abs(springX.velocity) > 1f || abs(springY.velocity) > 1f

    var launcher: SceneInvoker? = null
    var stateJob: ViewActionProvider? = null
    var xFlingJob: ViewActionProvider? = null
    var startJob: ViewActionProvider? = null
    var settleJob: ViewActionProvider? = null

    /**
     * offsetX and offsetY add up source-1 deltas and are reset to zero at each fetch, so they
     * measure one drag.
     */
    var offsetX = 0f
    var offsetY = 0f
    var touchX = 0f
    var touchY = 0f

    /**
     * The damping values are passed to every driver call and stay 0 unless set from outside.
     */
    var dampingX = 0f
    var dampingY = 0f
    var animationX: Animation? = null
    var animationY: Animation? = null

    override suspend fun fetch(flingParams: Long, performFling: ValueDeltaCoroutine) {
        val yActive = abs(springY.velocity) > 1f
        val xActive = abs(springX.velocity) > 1f
        xFlingJob?.invoke()
        // A drag counts only if it moved at least 10 on one axis before the reset below.
        val dragged = abs(offsetX) >= 10f || abs(offsetY) >= 10f
        offsetX = 0f
        offsetY = 0f
        animationY?.cancel(null)
        animationX?.cancel(null)
        val springing = yActive || xActive
        if (springing && dragged) {
            settleJob?.invoke()
        }

        val releasedY = FloatHolder()
        val releasedX = FloatHolder()
        var remaining: Long
        var flingJobY: Animation? = null
        var flingJobX: Animation? = null
        if (yActive) {
            val velocityY = springY.velocity
            val availableY = PixelVelocity.getY(flingParams)
            // Example: stretch velocity +40 and fling y -7000 have opposite signs and |-7000| >
            // 6000, so a counter-fling runs; at -5000 the spring settles instead.
            if (velocityY != 0f && abs(availableY) > 6000f && availableY.sign != velocityY.sign) {
                // A strong fling against the stretch runs as its own animation that reports the velocity left over
                flingJobY = launcher?.invoke(
                    FlingAnimationBody(VelocityCapture(releasedY, 0), springY, PixelVelocity.getY(flingParams), this, null)
                ) as Animation?
                animationY = flingJobY
            } else {
                // A strong fling in the stretch direction feeds the spring; otherwise it settles
                // from zero velocity.
                val velocity = if (abs(availableY) > 6000f && availableY.sign == springY.velocity.sign) availableY else 0f
                animationY = startSpring(springY, velocity, false, dampingY)
            }
            // The stretched y axis takes the y velocity, so only x passes on.
            remaining = VelocityPacking.pack(PixelVelocity.getX(flingParams), 0f)
        } else {
            remaining = flingParams
        }

        if (xActive) {
            val velocityX = springX.velocity
            val availableX = PixelVelocity.getX(flingParams)
            if (velocityX != 0f && abs(availableX) > 6000f && availableX.sign != velocityX.sign) {
                flingJobX = launcher?.invoke(
                    FlingAnimationBody(VelocityCapture(releasedX, 1), springX, PixelVelocity.getX(flingParams), this, null)
                ) as Animation?
                animationX = flingJobX
            } else {
                val velocity = if (abs(availableX) > 6000f && availableX.sign == springX.velocity.sign) availableX else 0f
                animationX = startSpring(springX, velocity, false, dampingX)
            }
            // Takes y from remaining, so it is already zero when the y branch above ran.
            remaining = VelocityPacking.pack(0f, PixelVelocity.getY(remaining))
        }

        val launched = flingJobY != null || flingJobX != null
        // The counter-flings must finish before their leftover is known; a cancelled one ends
        // fetch without calling the fling.
        if (launched) {
            flingJobY?.join()
            flingJobX?.join()
            if (flingJobY != null && flingJobY.isCancelled()) {
                syncMovingState()
                return
            }
            if (flingJobX != null) {
                if (flingJobX.isCancelled()) {
                    syncMovingState()
                    return
                }
                // The x velocity left after the counter-fling replaces the original x.
                remaining = VelocityPacking.pack(
                    releasedX.value,
                    if (flingJobY != null) releasedY.value else PixelVelocity.getY(remaining)
                )
            } else {
                remaining = VelocityPacking.pack(
                    PixelVelocity.getX(remaining),
                    if (flingJobY != null) releasedY.value else PixelVelocity.getY(remaining)
                )
            }
        }

        // Hand the remaining velocity to the fling and resume here with what it consumed
        val consumed = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            val flingCall = ValueDeltaCoroutine(performFling.owner, continuation)
            // runStep either returns the consumed velocity at once or suspends, and fetch resumes
            // when flingCall resumes the continuation.
            flingCall.velocity = remaining
            flingCall.runStep(Unit)
        } as PixelVelocity
        // Example: remaining y 3000 and consumed y 2200 leave 800 for a rebound.
        val left = PixelVelocity.subtract(remaining, consumed.packedValue)

        val currentY = animationY
        // An axis can rebound only if it is at rest and has no running animation.
        val yIdle = abs(springY.velocity) <= 1f && (currentY == null || !currentY.isActive())
        val currentX = animationX
        val xIdle = abs(springX.velocity) <= 1f && (currentX == null || !currentX.isActive())
        var restarted = false
        if (yIdle && abs(PixelVelocity.getY(left)) > 1f) {
            // immediate is true so startSpring launches even though the driver is at rest.
            animationY = startSpring(springY, PixelVelocity.getY(left), true, dampingY)
            restarted = true
        }
        if (xIdle && abs(PixelVelocity.getX(left)) > 1f) {
            animationX = startSpring(springX, PixelVelocity.getX(left), true, dampingX)
            restarted = true
        }
        // Runs when a rebound started and the content was not stretched at release or a
        // counter-fling ran.
        if (restarted && (!springing || launched)) {
            settleJob?.invoke()
        }
        syncMovingState()
    }

    /**
     * delta packs x as float bits in the high 32 bits and y in the low 32.
     */
    override fun measure(delta: Long, source: Int, lambdaInstance: LambdaWrapper): Long {
        val dispatcher = lambdaInstance.receiver as ScrollDispatcher

        if (source == 1) {
            xFlingJob?.invoke()
            val xBits = (delta shr 32).toInt()
            offsetX += Float.fromBits(xBits)
            val yBits = (delta and 0xFFFFFFFFL).toInt()
            offsetY += Float.fromBits(yBits)
            animationY?.cancel(null)
            animationX?.cancel(null)

            // Scrolling against a stretch releases it first; only the rest is scrolled
            var availableY = Float.fromBits(yBits)
            var releasedY = 0f
            if (abs(springY.velocity) > 1f && Float.fromBits(yBits) != 0f &&
                Float.fromBits(yBits).sign != springY.velocity.sign
            ) {
                // The part that applyDamping returns goes to the stretch, and only the rest is
                // scrolled.
                releasedY = springY.applyDamping(Float.fromBits(yBits), dampingY)
                availableY = Float.fromBits(yBits) - releasedY
            }
            var availableX = Float.fromBits(xBits)
            var releasedX = 0f
            if (abs(springX.velocity) > 1f && Float.fromBits(xBits) != 0f &&
                Float.fromBits(xBits).sign != springX.velocity.sign
            ) {
                releasedX = springX.applyDamping(Float.fromBits(xBits), dampingX)
                availableX = Float.fromBits(xBits) - releasedX
            }

            // Repacks with the same layout as delta.
            val available = (availableX.toRawBits().toLong() shl 32) or
                (availableY.toRawBits().toLong() and 0xFFFFFFFFL)
            val consumed = dispatcher.dispatchScroll(dispatcher.scrollScope, available, dispatcher.scrollSource)
            val leftover = PackedOffset.subtract(available, consumed)

            val consumedYBits = (consumed and 0xFFFFFFFFL).toInt()
            // Scroll consumed in the stretch direction shrinks a stretch of the same sign.
            nudge(springY, Float.fromBits(consumedYBits), dampingY)
            val consumedXBits = (consumed shr 32).toInt()
            nudge(springX, Float.fromBits(consumedXBits), dampingX)

            // Whatever the scroll left over stretches the edge
            val leftoverYBits = (leftover and 0xFFFFFFFFL).toInt()
            // Stored because the returned y total adds the leftover only when it was nonzero.
            val pullY = Float.fromBits(leftoverYBits) != 0f
            if (pullY) {
                springY.pull(Float.fromBits(leftoverYBits), dampingY)
            }
            val leftoverXBits = (leftover shr 32).toInt()
            if (Float.fromBits(leftoverXBits) != 0f) {
                springX.pull(Float.fromBits(leftoverXBits), dampingX)
            }
            syncMovingState()

            // Returns the whole delta as consumed: y delta 30, released 10, consumed 12 and
            // leftover 8 give 30.
            val totalX = Float.fromBits(leftoverXBits) + (Float.fromBits(consumedXBits) + releasedX)
            val totalY = Float.fromBits(consumedYBits) + releasedY + (if (pullY) Float.fromBits(leftoverYBits) else 0f)
            return (totalX.toRawBits().toLong() shl 32) or (totalY.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        // Other sources scroll the whole delta and return what the dispatcher consumed, unchanged.
        val consumed = dispatcher.dispatchScroll(dispatcher.scrollScope, delta, dispatcher.scrollSource)
        val currentY = animationY
        // An axis with a running animation keeps its stretch as it is.
        if (currentY == null || !currentY.isActive()) {
            nudge(springY, Float.fromBits((consumed and 0xFFFFFFFFL).toInt()), dampingY)
        }
        val currentX = animationX
        if (currentX == null || !currentX.isActive()) {
            nudge(springX, Float.fromBits((consumed shr 32).toInt()), dampingX)
        }
        syncMovingState()
        return consumed
    }

    /**
     * A non-immediate start on a resting driver stops it at 0 and returns null; an immediate one
     * always launches, but yields null if launcher is null.
     */
    fun startSpring(driver: AnimationDriver, velocity: Float, immediate: Boolean, damping: Float): Animation? {
        return if (!immediate && abs(driver.velocity) <= 1f) {
            driver.stop(0f)
            null
        } else {
            launcher?.invoke(SpringAnimationBody(driver, velocity, immediate, damping, this, null)) as Animation?
        }
    }

    fun nudge(driver: AnimationDriver, velocity: Float, damping: Float) {
        // Example: driver velocity 50 and consumed 5 have the same sign, so applyDamping(-5)
        // shrinks the stretch; an opposite sign or a resting driver is skipped.
        if (!(abs(driver.velocity) <= 1f) && velocity != 0f && velocity.sign == driver.velocity.sign) {
            driver.applyDamping(-velocity, damping)
        }
    }

    fun syncMovingState() {
        // Returns silently if stateJob is null or yields null.
        val state = stateJob?.invoke() as BooleanStateHolder? ?: return
        val current = state.enabledState
        val active = isActive()
        // Writes only on change, so unchanged frames cause no state write.
        if (current.value as Boolean != active) current.value = active
    }
}
