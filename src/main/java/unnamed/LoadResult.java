/*
 * Hands a start to its LoadCallback2 when the dispatcher's listener runs it.
 */
package unnamed;

public final class LoadResult implements Runnable {
    public final LoadCallback2 callback;
    public final int direction;

    public LoadResult(LoadCallback2 callback, int direction) {
        this.callback = callback;
        this.direction = direction;
    }

    @Override
    public final void run() {
        callback.onLoad(direction);
    }
}
