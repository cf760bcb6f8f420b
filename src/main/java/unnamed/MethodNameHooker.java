/*
 * Hook on the plugin panel activity's lifecycle, by the method name it was built with (kind 12):
 * after onStop the panel's data session is closed (onStart opens it again); after onDestroy the
 * panel is released.
 */
package unnamed;

import android.app.Activity;

import io.github.libxposed.api.XposedInterface;

public final class MethodNameHooker implements ChainInterceptor {
    public final NativePanelHook owner;
    public final String methodName;
    public final byte kind;

    public MethodNameHooker(NativePanelHook owner, String methodName, byte kind) {
        this.owner = owner;
        this.methodName = methodName;
        this.kind = kind;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        Object result = chain.proceed();
        Activity activity = (Activity) chain.getThisObject();
        if ("onDestroy".equals(methodName)) {
            owner.releasePanel(activity);
        } else {
            DevicePairingState state = (DevicePairingState) owner.panels.get(activity);
            if (state != null) {
                state.closeSession();
            }
        }
        return result;
    }
}
