/*
 * Connects a scrolling content to a collapsing top app bar (ClassMapStore kind 13): scrolling
 * moves the bar's height offset while canScroll says so, and a fling settles the bar with
 * flingSpec and snapSpec.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import java.util.function.Supplier

class AppBarScrollConnection(
    val state: WavyProgressIndicatorState,
    val canScroll: Supplier<*>,
    val flingSpec: DecayAnimationSpec<Float>?,
    val snapSpec: AnimationSpec<Float>?,
)
