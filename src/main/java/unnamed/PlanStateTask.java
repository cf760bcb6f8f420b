/*
 * Runs a two-step job for a PlanSendServiceStopper. Kind 0 clears the scheduled flag and, if
 * scheduling is still allowed, posts a kind 1 task to the host. Kind 1 checks again, stops the
 * plan send service and then posts lifecycle task 3.
 */
package unnamed;

import android.os.SystemClock;

public final class PlanStateTask implements Runnable {
    public final byte kind;
    public final PlanSendServiceStopper owner;

    public PlanStateTask(PlanSendServiceStopper owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The flag is cleared whether or not the follow-up task gets posted.
                this.owner.scheduled.set(false);
                if (this.owner.canSchedule()) {
                    this.owner.host.post(new PlanStateTask(this.owner, (byte) 1));
                }
                return;
            default:
                // Checked again because state can change between posting and running; a closed
                // host skips the stop.
                if (this.owner.canSchedule() && !this.owner.host.closed) {
                    try {
                        PlanSendServiceStopper.stopPlanSendService(this.owner.host);
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        // After a failure it logs and returns, so no lifecycle task is posted.
                        this.owner.host.logFailure("PLAN_PAUSED_STOP", e);
                        return;
                    }
                    BackgroundMonitor lifecycle = this.owner.host.lifecycle;
                    if (lifecycle != null) {
                        // Uses the lifecycle object as the token and the current uptime, so the
                        // task runs as soon as the handler reaches it and can be removed through
                        // that token.
                        lifecycle.service.handler.postAtTime(new LifecycleTask(lifecycle, (byte) 3), lifecycle, SystemClock.uptimeMillis());
                    }
                }
                return;
        }
    }
}
