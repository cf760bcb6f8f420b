/*
 * A continuation that reports itself as never cancellable; on failure it cancels the held callback
 * and ignores the throwable.
 */
package unnamed;

public final class CallbackOnError extends AbstractContinuation {
    public final Cancellable2 callback;

    public CallbackOnError(Cancellable2 cancellable2) {
        this.callback = cancellable2;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable th) {
        this.callback.cancel();
    }
}
