/*
 * Hands a start to its InputStartCallback when the dispatcher's listener runs it.
 */
package unnamed;

public final class LoadResult implements Runnable {
    public final InputStartCallback callback;
    public final int direction;

    public LoadResult(InputStartCallback callback, int direction) {
        this.callback = callback;
        this.direction = direction;
    }

    @Override
    public final void run() {
        callback.onLoad(direction);
    }
}
