/*
 * The early finish of one intelligent-plan send (PLAN_EARLY_FINISH), run by the purifier for
 * a PlanCallbackRegistrar when the send's check falls due. A send whose callbacks reported the
 * plan loaded (or its load ended) no longer needs the plan-send service, so the service is
 * stopped and the send forgotten (delayMs is how long after the send that was); a send still
 * loading is left alone, and the sender's next send brings a new check.
 */
package unnamed;

public final class ServiceStopTask implements ReflectiveAction {
    public final PlanCallbackRegistrar registrar;
    public final TaskTracker tracker;
    public final long delayMs;
    public final Object card;

    public ServiceStopTask(PlanCallbackRegistrar registrar, TaskTracker tracker, long delayMs, Object card) {
        this.registrar = registrar;
        this.tracker = tracker;
        this.delayMs = delayMs;
        this.card = card;
    }

    @Override
    public void run() throws NoSuchMethodException {
        PlanLoadState state = tracker.state;
        if (!state.ready && !state.cancelled) {
            return;
        }
        if (registrar.callbacks.remove(card, tracker)) {
            PlanSendServiceStopper.stopPlanSendService(registrar.host);
            registrar.host.logEvent("PLAN_EARLY_FINISH after_ms=" + delayMs);
        }
    }
}
