/*
 * Runs a task on the executor at most once per interval while its condition holds: trigger
 * schedules one run (if none is waiting) when the condition is true and drops a waiting run when
 * it is false; each run triggers again, so the task repeats while the condition stays true. close
 * stops it for good.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class ThrottledRunner implements Runnable, AutoCloseable {
    public static final long INTERVAL_MS = 60000L;

    public final ScheduledThreadPoolExecutor executor;
    public final BooleanSupplier condition;
    public final Runnable task;
    public ScheduledFuture pending;
    public boolean closed;

    public ThrottledRunner(ScheduledThreadPoolExecutor executor, BooleanSupplier condition, Runnable task) {
        this.executor = executor;
        this.condition = condition;
        this.task = task;
    }

    public synchronized void trigger() {
        if (closed) {
            return;
        }
        if (!condition.getAsBoolean()) {
            if (pending != null) {
                pending.cancel(false);
                pending = null;
            }
            return;
        }
        if (pending == null) {
            try {
                pending = executor.schedule(this, INTERVAL_MS, TimeUnit.MILLISECONDS);
            } catch (RuntimeException rejected) {
                // The executor was shut down: nothing more runs.
            }
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            pending = null;
            if (closed) {
                return;
            }
        }
        try {
            task.run();
        } finally {
            trigger();
        }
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
