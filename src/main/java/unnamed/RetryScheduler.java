/*
 * Retries a task on the owner's executor until this scheduler is superseded, canRun says no, or 15
 * seconds pass, then reports the last error to the callback.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.RejectedExecutionException;

public final class RetryScheduler {
    /**
     * Last rejection from the executor; stays null if none occurred.
     */
    public Exception error;
    public final TaskExecutorHolder owner;
    public final long startTime;
    public final long startRealtime;
    public final BooleanCheck2 canRun;
    public final ClockRingCheck alarmTask;
    public final ActionConsumer callback;

    public RetryScheduler(TaskExecutorHolder owner, long startTime, long startRealtime, BooleanCheck2 canRun, ClockRingCheck alarmTask, ActionConsumer callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.startRealtime = startRealtime;
        this.canRun = canRun;
        this.alarmTask = alarmTask;
        this.callback = callback;
    }

    public final void schedule() {
        if (isActive()) {
            try {
                this.owner.executor.execute(new RetryRunnable(this, (byte) 0));
            } catch (RejectedExecutionException e) {
                // A rejected submission falls back to the delayed retry path in checkDeadline.
                this.error = e;
                checkDeadline();
            }
        }
    }

    public final boolean isActive() {
        // A newer scheduler stored in owner.pending makes this one inactive, which stops both its
        // retries and its callback.
        return this.owner.pending == this && this.canRun.getAsBoolean();
    }

    public final void checkDeadline() {
        if (isActive()) {
            // Retries run for at most 15 seconds, by wall clock and by elapsed realtime.
            long endTime = this.startTime + 15000;
            ClockSource clockSource = this.owner.retryPolicy;
            // The smaller of the two budgets wins, and retries come at most every 500 ms. If 14.8
            // s have passed, remaining is 200, and the next retry is posted after 200 ms.
            long remaining = Math.min(endTime - System.currentTimeMillis(), this.startRealtime + 15000 - SystemClock.elapsedRealtime());
            if (remaining > 0) {
                AlarmHookInterceptor hooks = this.owner.requestStore;
                hooks.hooks.mainHandler.postDelayed(new RetryRunnable(this, (byte) 1), Math.min(500L, remaining));
            } else if (isActive()) {
                // The callback receives the stored error, which is null if no rejection was
                // recorded.
                this.callback.accept(this.error);
            }
        }
    }
}
