/*
 * Ends the watch's health app's intelligent-plan sends early in its main process (
 * PLAN_IDLE). Each call of the plan sender's startSendIntelligentPlan (PlanHooker kind 1) runs
 * with a fresh TaskTracker whose PlanLoadState is this thread's currentCallback, so the hooks on the
 * plan's start and end callbacks (PlanCallbackHooker) can pair the callback objects they see built
 * with that send (pending) and mark it loaded or ended. Thirty seconds after the send, while
 * periodic work is throttled or the app is released unused (BooleanCheck kind 6), TaskRunnable2
 * kind 1 lets ServiceStopTask stop the plan-send service once the send is done.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class PlanCallbackRegistrar implements AutoCloseable {
    /** How long after a send its early finish is checked. */
    public static final long FINISH_DELAY_MS = 30_000L;

    /** The purifier, under the two names its callers use. */
    public final HealthPurifier host;
    public final HealthPurifier loader;
    /** The main process's widget and alive-sync manager (may be null). */
    public final AliveSyncManager widgets;
    /** Plan sender -> the tracker of its latest send. */
    public final ConcurrentHashMap<Object, TaskTracker> callbacks = new ConcurrentHashMap<>();
    /** Plan callback object -> the load state of the send that built it. */
    public final Map<Object, PlanLoadState> pending = Collections.synchronizedMap(new WeakHashMap<>());
    /** The load state of the send running on this thread. */
    public final ThreadLocal<PlanLoadState> currentCallback = new ThreadLocal<>();
    public volatile boolean active = true;
    /** Whether the PLAN_IDLE hook went in. */
    public boolean idleHooked;

    public PlanCallbackRegistrar(HealthPurifier host, AliveSyncManager widgets) {
        this.host = host;
        this.loader = host;
        this.widgets = widgets;
    }

    /** Starts tracking one send of sender; the returned tracker's state is filled during the send. */
    public TaskTracker beginSend(Object sender) {
        TaskTracker tracker = new TaskTracker();
        TaskTracker previous = callbacks.put(sender, tracker);
        if (previous != null) {
            previous.close();
        }
        return tracker;
    }

    /** Queues the send's early-finish check. */
    public void scheduleFinish(Object sender, TaskTracker tracker) {
        if (!active || host.closed) {
            return;
        }
        try {
            tracker.future = host.executor.schedule(
                    new TaskRunnable2(this, sender, tracker, FINISH_DELAY_MS, (byte) 1),
                    FINISH_DELAY_MS, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            host.logFailure("PLAN_FINISH_SCHEDULE", e);
        }
    }

    @Override
    public void close() {
        active = false;
        callbacks.values().forEach(new ActionConsumer((byte) 2));
        callbacks.clear();
        pending.clear();
    }
}
