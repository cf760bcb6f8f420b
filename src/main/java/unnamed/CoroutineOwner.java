/*
 * The owner of a coroutine's pending waiters (a BooleanState, null when none wait): when its work
 * ends with a failure, DispatchingInvoker kind 3 releases them with it and clears pending.
 */
package unnamed;

public final class CoroutineOwner {
    public volatile BooleanState pending;
}
