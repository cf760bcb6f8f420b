/*
 * Hooks of the watch's health app's intelligent-plan sender, chosen by kind. Kind 0 (the
 * sender's pause source, for a PlanSendServiceStopper): after the original ran, a stop check of
 * the plan-send service is asked for. Kind 1 (startSendIntelligentPlan, for a
 * PlanCallbackRegistrar): the send runs with its own load state as the thread's current one, so
 * the plan's callbacks built during it are paired with it, and its early finish is queued.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public final class PlanHooker implements XposedInterface.Hooker {
    public final byte kind;
    public final Object owner;

    public PlanHooker(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        switch (kind) {
            case 0: {
                Object result = chain.proceed();
                ((PlanSendServiceStopper) owner).scheduleStopCheck();
                return result;
            }
            default: {
                PlanCallbackRegistrar registrar = (PlanCallbackRegistrar) owner;
                if (!registrar.active) {
                    return chain.proceed();
                }
                Object sender = chain.getThisObject();
                TaskTracker tracker = registrar.beginSend(sender);
                PlanLoadState previous = registrar.currentCallback.get();
                registrar.currentCallback.set(tracker.state);
                try {
                    return chain.proceed();
                } finally {
                    registrar.currentCallback.set(previous);
                    registrar.scheduleFinish(sender, tracker);
                }
            }
        }
    }
}
