/*
 * Splits a fling velocity across the dispatcher's pre-fling, the owner's own fling and the
 * dispatcher's post-fling.
 */
package unnamed

class ValueDeltaCoroutine(private val owner: ScrollContext) {

    suspend fun runSuspend(velocity: PixelVelocity): PixelVelocity {
        val current = velocity.packed
        val preConsumed = owner.dispatcher.preFling(current).packed
        val available = PixelVelocity.subtract(current, preConsumed)
        val left = owner.fling(available).packed
        val consumed = PixelVelocity.subtract(available, left)
        val postConsumed = owner.dispatcher.postFling(consumed, left).packed
        // Returns the total consumed: the starting velocity minus what is still left after
        // post-fling.
        return PixelVelocity(PixelVelocity.subtract(current, PixelVelocity.subtract(left, postConsumed)))
    }
}
