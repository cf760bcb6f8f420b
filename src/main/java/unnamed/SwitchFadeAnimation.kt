/*
 * Drives a switch fade value. Variant 0 snaps to 0 when disabled, or else springs to 1 when
 * checked and 0 when unchecked. Other variants always snap to 0, and when enabled and checked they
 * then play the configured spec.
 */
package unnamed

import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SwitchFadeAnimation(
    private val enabled: Boolean,
    private val flow: AnimatableFloat,
    private val checkedState: State<*>,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {
    /** ColorTints' shape: the animatable as AnimatedFloat, the runtime's State, no completion. */
    constructor(enabled: Boolean, flow: AnimatedFloat, checkedState: State<*>, completion: Continuation<*>?, variant: Byte) :
        this(enabled, flow as AnimatableFloat, checkedState, variant)

    /** As a LaunchedEffect block it plays invoke(). */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        if (variant == 0.toByte()) {
            if (!enabled) flow.snap(0.0f)
            else {
                val target = if (checkedState.getValue() as Boolean) 1.0f else 0.0f
                flow.animate(target, SwitchFadeSpecs.fastSpring)
            }
        } else if (enabled && checkedState.getValue() as Boolean) {
            // Reset to zero, then play the configured animation back to zero.
            flow.snap(0.0f)
            flow.animate(0.0f, AnimationSpecFactory.createSpec(SpecConfigurator(16)))
        } else {
            flow.snap(0.0f)
        }
    }
}

/** The state's value, read the way the body above reads it. */
private fun State<*>.getValue(): Any? = value
