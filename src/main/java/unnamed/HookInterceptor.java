/*
 * Xposed hooker whose behaviour is chosen by a mode byte fixed at construction. Each instance is
 * tied to one HealthSyncCardHook and one method name. Modes 0 and 1 let the original call run
 * first and then may bind the card on the hooked object. Any other mode may replace the call by
 * opening the history screen.
 */
package unnamed;

import android.content.Context;

import io.github.libxposed.api.XposedInterface;

public final class HookInterceptor implements XposedInterface.Hooker {
    public final byte mode;
    public final HealthSyncCardHook owner;
    public final String methodName;

    public HookInterceptor(HealthSyncCardHook owner, String methodName, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.methodName = methodName;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) throws Throwable {
        switch (mode) {
            // Mode 0 always binds after the original call returns, and it keeps the original
            // result.
            case 0:
                Object result = chain.proceed();
                owner.bindCard(chain.getThisObject(), methodName);
                return result;
            // Mode 1 binds only when a card view is found for the hooked object and sync is
            // enabled for this method name.
            case 1:
                Object r = chain.proceed();
                Object thisObj = chain.getThisObject();
                if (AccountProvider.findCommonCardView(thisObj) != null && owner.isSyncEnabled(methodName)) {
                    owner.bindCard(thisObj, methodName);
                }
                return r;
            default:
                // With sync enabled and a Context argument, open the history screen instead of the original call
                if (owner.isSyncEnabled(methodName)) {
                    Object arg = chain.getArg(0);
                    if (arg instanceof Context) {
                        Context ctx = (Context) arg;
                        ViewTreeTracker hv = owner.cardStates.get(
                                AccountProvider.findCommonCardView(chain.getThisObject()));
                        owner.openHistory(ctx, methodName, hv == null ? null : hv.callbackHandler);
                        return null;
                    }
                }
                // In every other case, including a first argument that is not a Context, the
                // original call runs and its result is returned.
                return chain.proceed();
        }
    }
}
