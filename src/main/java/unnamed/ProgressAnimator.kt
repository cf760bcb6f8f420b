/*
 * Animates a progress value to a target; ToggleAnimationTask runs it once per armed flag.
 */
package unnamed

interface ProgressAnimator {
    suspend fun animateProgress(progress: Float)
}
