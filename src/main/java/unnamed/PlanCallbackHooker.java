/*
 * Hooks the start and end callbacks of a load, paired through the owner's shared pending map. The
 * default mode runs after a callback object is built. It takes the PlanLoadState from
 * owner.currentCallback, maps the callback object to that state, and stores the object as the
 * result or the error. Mode 0 runs later on that callback object: it finds the state and, if the
 * first argument is null, marks the state ready or cancelled.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public final class PlanCallbackHooker implements XposedInterface.Hooker {
    public final byte mode;
    public final PlanCallbackRegistrar owner;
    public final boolean isStart;

    public PlanCallbackHooker(PlanCallbackRegistrar owner, boolean isStart, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.isStart = isStart;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        switch (this.mode) {
            case 0: {
                PlanCallbackRegistrar owner = this.owner;
                boolean isStart = this.isStart;
                // The state is looked up before the original method runs.
                PlanLoadState thisObject = (PlanLoadState) owner.pending.get(chain.getThisObject());
                Object result = chain.proceed();
                // Only a call whose first argument is null sets a flag, and the original result is
                // always returned unchanged.
                if (thisObject != null && chain.getArg(0) == null) {
                    if (isStart) {
                        thisObject.ready = true;
                    } else {
                        thisObject.cancelled = true;
                    }
                }

                return result;
            }
            default: {
                PlanCallbackRegistrar owner = this.owner;
                boolean isStart = this.isStart;
                Object result = chain.proceed();
                PlanLoadState task = (PlanLoadState) owner.currentCallback.get();
                if (task != null) {
                    Object callback = chain.getThisObject();
                    owner.pending.put(callback, task);
                    if (isStart) {
                        task.result = callback;
                    } else {
                        task.error = callback;
                    }
                }

                return result;
            }
        }
    }
}
