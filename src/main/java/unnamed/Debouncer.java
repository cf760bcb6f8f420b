/*
 * Runs a task once after the last of a burst of requests: schedule replaces a waiting run with
 * one after the new delay; the task itself runs outside the lock. close cancels and stops it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Debouncer implements AutoCloseable {
    public final ScheduledThreadPoolExecutor executor;
    public final Runnable task;
    public ScheduledFuture<?> pending;
    public boolean closed;

    public Debouncer(ScheduledThreadPoolExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    public synchronized void schedule(long delayMillis) {
        if (closed) {
            return;
        }
        if (pending != null) {
            pending.cancel(false);
        }
        pending = executor.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void close() {
        closed = true;
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }
}
