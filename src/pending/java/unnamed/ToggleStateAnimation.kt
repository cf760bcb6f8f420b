/*
 * Settles a switch after a drag, using target as the release velocity. It chooses 0 or 1 from the
 * velocity or the current position and springs there. It then notifies the listeners if the
 * checked side changed and increments node. The running flag covers the whole animation.
 */
package unnamed

class ToggleStateAnimation(
    private val scope: AwaitScope,
    private val controller: GestureState,
    private val target: Float,
    private val checkedState: ValueSetter,
    private val listener: ValueSetter,
    private val switchListener: ValueSetter,
) {
    suspend operator fun invoke() {
        val animatable = controller.animatable
        val node = controller.node
        val value = controller.value
        val threshold = SwitchMetrics.travelDistance
        val provider = scope as ValueProvider
        val distance = provider.value() * threshold
        val completionThreshold =
            if (distance > 0.0f) (provider.value() * AnimationSpecs.maxVelocity) / distance else 0.0f
        val current = (value.value() as Number).toFloat()
        val settleTo: Float =
            if (completionThreshold > 0.0f && Math.abs(target) >= completionThreshold) {
                if (target > 0.0f) 1.0f else 0.0f
            } else if (current > 0.5f) {
                1.0f
            } else {
                0.0f
            }
        controller.running = true
        try {
            value.animate(
                settleTo,
                AnimationSpecs.bouncySpring,
                target.coerceIn(-completionThreshold, completionThreshold),
            )
            val finalValue = (value.value() as Number).toFloat()
            // The listener and feedback fire only when the settled side, with 0.5 or more meaning
            // on, differs from checkedState.
            if ((finalValue >= 0.5f) != (checkedState.getValue() as Boolean)) {
                (listener.getValue() as ((Boolean) -> Unit)?)?.invoke(finalValue >= 0.5f)
                (switchListener.getValue() as (FeedbackType) -> Unit).invoke(FeedbackType.Switch)
            }
            node.set(node.get() + 1)
        } finally {
            // Runs even on cancellation, so both flags are reset.
            controller.running = false
            animatable.setValue(false)
        }
    }
}
