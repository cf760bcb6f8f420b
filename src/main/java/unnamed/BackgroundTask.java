/*
 * Loads the emoji metadata on the loader's pool and reports it to the callback. No emoji font is
 * bundled with the app, so the load fails with the reason; the pool is shut down either way.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundTask implements Runnable {
    public final Object loader;
    public final LoaderCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public BackgroundTask(Object loader, LoaderCallback callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            callback.onFailed(new IllegalStateException("No emoji metadata font is bundled"));
        } finally {
            executor.shutdown();
        }
    }
}
