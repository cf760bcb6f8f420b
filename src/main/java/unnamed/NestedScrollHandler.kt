/*
 * Takes part in nested scrolling: before the child scrolls (onPreScroll), after it scrolled
 * (onPostScroll) and after a fling (onPostFling). Offsets and velocities are two floats packed in a
 * long, x in the high 32 bits; each call returns what it consumed.
 */
package unnamed

interface NestedScrollHandler {
    fun onPreScroll(source: Int, available: Long): Long

    fun onPostScroll(source: Int, consumed: Long, available: Long): Long

    suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity
}
