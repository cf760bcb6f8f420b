/*
 * Hook on the health app's device fragment (NewDeviceFragment): after its resume work (kind 0)
 * or its onResume/onViewCreated (kind 1) the original runs, then the tab's adapter controller,
 * read from the fragment's controller field, gets a watch refresh scheduled through DeviceTabSync.
 * A fragment without a controller yet is left alone.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;

public final class ResumeHook implements ChainInterceptor {
    public final DeviceTabSync owner;
    public final Field controllerField;
    public final byte kind;

    public ResumeHook(DeviceTabSync owner, Field controllerField, byte kind) {
        this.owner = owner;
        this.controllerField = controllerField;
        this.kind = kind;
        controllerField.setAccessible(true);
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        Object result = chain.proceed();
        try {
            Object controller = controllerField.get(chain.getThisObject());
            if (controller != null && owner.isSyncEnabled()) {
                owner.scheduleRefresh(controller);
            }
        } catch (Exception e) {
            DeviceTabSync.logFailure(kind == 0 ? "RESUME_WORK" : "RESUME", e);
        }
        return result;
    }
}
