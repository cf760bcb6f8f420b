/*
 * Passes a finished job's outcome on to a waiting continuation, and reports itself as not
 * cancellable.
 */
package unnamed;

public final class DeferredResultCallback extends AbstractContinuation {
    public final ContinuationRef callback;

    public DeferredResultCallback(ContinuationRef callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void resumeWithException(Throwable cause) {
        // The outcome comes from the job's state, not from the argument. A CompletedExceptionally
        // state resumes with its cause wrapped as a failure; any other state is unboxed into a
        // result.
        Object state = getJob().getState();
        boolean completedExceptionally = state instanceof CompletedExceptionally;
        CancellableContinuation cancellableContinuation = this.callback;
        if (completedExceptionally) {
            cancellableContinuation.resumeWith(WatchLinkUtils.wrapFailure(((CompletedExceptionally) state).cause));
        } else {
            cancellableContinuation.resumeWith(Closeables.unboxState(state));
        }
    }
}
