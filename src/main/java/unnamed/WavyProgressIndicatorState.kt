/*
 * The state of a collapsing top app bar: how far the bar is collapsed (heightOffset, from 0 down to
 * the negative heightOffsetLimit) and how far its content has scrolled (contentOffset).
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

open class WavyProgressIndicatorState(heightOffsetLimit: Float = -Float.MAX_VALUE) {
    /** The most negative height offset, set by the bar's measure policy; the offset is kept at or above it. */
    var heightOffsetLimit: Float = heightOffsetLimit

    val heightOffset: MutableFloatState = mutableFloatStateOf(0f)
    val contentOffset: MutableFloatState = mutableFloatStateOf(0f)

    /** The same state as heightOffset, under the name the bar's layout reads. */
    val heightOffsetState: MutableFloatState get() = heightOffset

    /** 0 when the bar is expanded, 1 when it is fully collapsed. */
    val collapsedFraction: Float
        get() = if (heightOffsetLimit != 0f) heightOffset.floatValue / heightOffsetLimit else 0f

    /** Sets the height offset, kept between the limit and 0. */
    fun updateHeightOffset(offset: Float) {
        heightOffset.floatValue = offset.coerceIn(heightOffsetLimit, 0f)
    }
}
