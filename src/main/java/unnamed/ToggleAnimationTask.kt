/*
 * Animates progress once per armed flag: apply clears the holder's true flag before animating, so
 * repeat calls do nothing until it is set again.
 */
package unnamed

class ToggleAnimationTask(stateHolder: ValueSetter, animator: ProgressAnimator) {
    val stateHolder: ValueSetter
    val animator: ProgressAnimator

    init {
        this.stateHolder = stateHolder
        this.animator = animator
    }

    suspend fun apply(progress: Float) {
        if (stateHolder.value as Boolean) {
            stateHolder.value = false
            animator.animateProgress(progress)
        }
    }
}
