/*
 * Provides a singleton dispatcher that passes every runnable to the shared runtime queue and
 * ignores the coroutine context.
 */
package unnamed;

public final class IoDispatcher extends AbstractDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        AppRuntime.dispatcher.queue.enqueue(runnable, true, false);
    }

    @Override
    public final AbstractDispatcher limitedParallelism(int n) {
        ArgChecks.requirePositive(n);
        // A limit at or above ParallelismLimits.MAX imposes no real cap, so the same instance is
        // returned.
        if (n >= ParallelismLimits.MAX) {
            return this;
        }
        return super.limitedParallelism(n);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
