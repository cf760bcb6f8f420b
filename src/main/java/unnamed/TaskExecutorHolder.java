/*
 * The clock capture's scheduling state (ClockServiceHook.scheduler): the single-thread executor
 * that checks a captured ring, the hook interceptor whose ClockServiceHook posts the delayed
 * retries, the wall and elapsed clocks the retries' 15 s budget is read from, and the one
 * RetryScheduler that is current. A capture replaces pending and release clears it, which makes
 * any older scheduler stop.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class TaskExecutorHolder {
    public final ThreadPoolExecutor executor;
    public final AlarmHookInterceptor requestStore;
    /** Wall clock. */
    public final ClockSource retryPolicy;
    /** Elapsed realtime. */
    public final ClockSource elapsedClock;
    public volatile RetryScheduler pending;

    public TaskExecutorHolder(ThreadPoolExecutor executor, AlarmHookInterceptor requestStore, ClockSource retryPolicy, ClockSource elapsedClock) {
        this.executor = executor;
        this.requestStore = requestStore;
        this.retryPolicy = retryPolicy;
        this.elapsedClock = elapsedClock;
    }
}
