/*
 * Hook body over a call's result, chosen by kind. Kind 11 is the control-centre tile's device
 * order (getOrderList on its settings object): while mydevices_pin is on, the watch's device id is
 * moved to the front of the order, unless the settings object reports the watch hidden
 * (isDeviceHide, the method it was built with).
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ArgHooker implements ChainInterceptor {
    public final Object owner;
    public final Method method;
    public final byte kind;

    public ArgHooker(Object owner, Method method, byte kind) {
        this.owner = owner;
        this.method = method;
        this.kind = kind;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        Object result = chain.proceed();
        switch (kind) {
            default: {
                ControlCenterHook control = (ControlCenterHook) owner;
                String id = control.watchDeviceId();
                if (id == null || !(result instanceof List) || !control.isFeatureEnabled("mydevices_pin")) {
                    return result;
                }
                try {
                    if (Boolean.TRUE.equals(method.invoke(chain.getThisObject(), id))) {
                        return result;
                    }
                } catch (ReflectiveOperationException e) {
                    return result;
                }
                ArrayList order = new ArrayList((List) result);
                order.remove(id);
                order.add(0, id);
                return order;
            }
        }
    }
}
