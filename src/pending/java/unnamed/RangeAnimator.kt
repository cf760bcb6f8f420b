/*
 * Runs a spring animation on one of a DefaultComponent's two values, picked by mode, passing
 * duration through to animateSpringValue.
 */
package unnamed

class RangeAnimator(
    private val component: DefaultComponent,
    private val duration: Float,
    private val mode: Byte
) {

    /**
     * 将值停到目标位置
     */
    suspend fun animate() {
        // Mode 0 drives the first animation state and value with callbacks given index 0; any
        // other mode drives the second with index 1, so both callbacks always get the index that
        // matches the value being animated.
        if (mode.toInt() == 0) {
            val animationState = component.firstAnimation
            val currentValue = component.firstValue

            animateSpringValue(
                animationState,
                currentValue,
                duration,
                RangeCallback(
                    component, 0
                ),
                RangeCallbackEnd(
                    component, 0
                )
            )
            return
        } else {
            val animationState = component.secondAnimation
            val currentValue = component.secondValue

            animateSpringValue(
                animationState,
                currentValue,
                duration,
                RangeCallback(
                    component, 1
                ),
                RangeCallbackEnd(
                    component, 1
                )
            )
            return
        }

    }
}
