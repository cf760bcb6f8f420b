/*
 * One step of a RetryScheduler: kind 0 runs its check on the executor (a check that is not done
 * yet, or fails, is retried after checkDeadline's delay), kind 1 runs on the main handler when
 * that delay is over and schedules the check again.
 */
package unnamed;

public final class RetryRunnable implements Runnable {
    public final RetryScheduler scheduler;
    public final byte kind;

    public RetryRunnable(RetryScheduler scheduler, byte kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RetryScheduler scheduler = this.scheduler;
        if (kind != 0) {
            scheduler.schedule();
            return;
        }
        if (!scheduler.isActive()) {
            return;
        }
        try {
            if (scheduler.alarmTask.check()) {
                return;
            }
        } catch (Exception e) {
            scheduler.error = e;
        }
        scheduler.checkDeadline();
    }
}
