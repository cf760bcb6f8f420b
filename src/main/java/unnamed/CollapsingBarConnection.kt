/*
 * Connects a scrolling content to the phone maker's collapsing bar (ClassMapStore kinds other than
 * 13): moveTo only moves the bar the way it is told (EXPAND never lowers the offset, COLLAPSE never
 * raises it), and settle snaps a half-collapsed bar to the nearer end.
 */
package unnamed

import java.util.function.Supplier

class CollapsingBarConnection(val state: WavyProgressIndicatorState, val canScroll: Supplier<*>) {
    fun moveTo(offset: Float, direction: ScrollDirection) {
        val current = state.heightOffset.floatValue
        state.updateHeightOffset(if (direction == ScrollDirection.EXPAND) maxOf(offset, current) else minOf(offset, current))
    }

    /** Snaps the bar to expanded or collapsed; the whole velocity is consumed when the bar moved. */
    suspend fun settle(velocityY: Float): FlingVelocity {
        val offset = state.heightOffset.floatValue
        if (offset >= 0f || offset <= state.heightOffsetLimit) {
            return FlingVelocity(0L)
        }
        state.updateHeightOffset(if (state.collapsedFraction < 0.5f) 0f else state.heightOffsetLimit)
        return FlingVelocity(FlingVelocity.pack(0f, velocityY))
    }
}
