/*
 * The scroll owner a fling runs against (a renderer part, here a plain stand-in contract): its
 * nested-scroll dispatcher and its own fling, which returns the velocity it left unconsumed.
 * Velocities are two floats packed in a long, x in the high 32 bits.
 */
package unnamed

interface ScrollContext {
    val dispatcher: FlingDispatcher

    suspend fun fling(available: Long): PixelVelocity
}
