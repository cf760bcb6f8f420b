/*
 * Hands a fling to the nested-scroll parent before and after the child flings; each call returns
 * the velocity the parent consumed. NestedScrollHandler takes part only after the fling, so the
 * pre-fling step consumes nothing; without a parent nothing is consumed at all.
 */
package unnamed

class FlingDispatcher(val parent: NestedScrollHandler?) {

    suspend fun preFling(available: Long): PixelVelocity = PixelVelocity(0L)

    suspend fun postFling(consumed: Long, available: Long): PixelVelocity =
        PixelVelocity(parent?.onPostFling(consumed, available)?.packed ?: 0L)
}
