/*
 * Settles a top app bar after a fling: the bar first flings with the decay spec, then snaps to
 * fully expanded or collapsed. It returns the velocity the fling consumed (y only).
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import kotlin.math.abs

object AppBarAnimations {
    @JvmStatic
    suspend fun settleAppBar(
        state: WavyProgressIndicatorState,
        velocity: Float,
        flingSpec: DecayAnimationSpec<Float>?,
        snapSpec: AnimationSpec<Float>?,
    ): FlingVelocity {
        // An expanded (below 0.01) or fully collapsed bar takes nothing.
        if (state.collapsedFraction < 0.01f || state.collapsedFraction == 1f) {
            return FlingVelocity(0L)
        }
        var remaining = velocity
        if (flingSpec != null && abs(velocity) > 1f) {
            var last = 0f
            AnimationState(0f, velocity).animateDecay(flingSpec) {
                state.updateHeightOffset(state.heightOffset.floatValue + (value - last))
                last = value
                remaining = this.velocity
            }
        }
        if (snapSpec != null) {
            val offset = state.heightOffset.floatValue
            if (offset < 0f && offset > state.heightOffsetLimit) {
                AnimationState(offset).animateTo(if (state.collapsedFraction < 0.5f) 0f else state.heightOffsetLimit, snapSpec) {
                    state.heightOffset.floatValue = value
                }
            }
        }
        return FlingVelocity(FlingVelocity.pack(0f, velocity - remaining))
    }
}
