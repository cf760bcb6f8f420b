/*
 * Keeps the watch's health app's intelligent-plan sending quiet while its background work is
 * paused. The sender's startSendIntelligentPlan is skipped while work is paused and the app
 * is not in use (ComponentAction kind 2, BooleanCheck kind 7), and every sign of plan activity
 * (the sender's pause source, PlanHooker kind 0) or change of the pause journal asks for one stop
 * check (PlanStateTask), which stops the plan-send service: the sender class, a service of the
 * host, found among HostSymbols' candidates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlanSendServiceStopper implements AutoCloseable {
    public final HealthPurifier host;
    /** One stop check at a time is queued. */
    public final AtomicBoolean scheduled = new AtomicBoolean();
    /** Whether the PLAN_PAUSE_SERVICE hook went in (main process only). */
    public boolean serviceHooked;
    public volatile boolean closed;

    public PlanSendServiceStopper(HealthPurifier host) {
        this.host = host;
    }

    /** Stops the plan-send service of the host, if it runs. */
    public static void stopPlanSendService(HealthPurifier host) throws NoSuchMethodException {
        Context context = host.context;
        if (context == null) {
            return;
        }
        String service = HostSymbols.planSender(host).className;
        if (context.stopService(new Intent().setClassName(context.getPackageName(), service))) {
            host.logEvent("PLAN_SEND_SERVICE_STOPPED");
        }
    }

    /** Work is paused, the journal is known and the app is not in use. */
    public boolean canSchedule() {
        return !closed && host.canRun(new BooleanCheck(this, (byte) 7));
    }

    public void scheduleStopCheck() {
        if (canSchedule() && scheduled.compareAndSet(false, true)) {
            host.post(new PlanStateTask(this, (byte) 0));
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
