/*
 * The watch's panel provider in device space's plugin panel activity: a proxy of the host's
 * provider interface whose createFragment makes a new panel fragment and tracks it for this panel
 * (NativePanelHook.hostPanels), so the panel hooks draw the watch in it. Object methods answer as
 * NativePanelHook.handleObjectMethod does; any other provider call has no watch content and
 * answers null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class PanelInvocationHandler implements InvocationHandler {
    public final NativePanelHook host;
    public final DevicePairingState state;

    public PanelInvocationHandler(NativePanelHook host, DevicePairingState state) {
        this.host = host;
        this.state = state;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws ReflectiveOperationException {
        if (method.getDeclaringClass() == Object.class) {
            return NativePanelHook.handleObjectMethod(proxy, method, args);
        }
        if ("createFragment".equals(method.getName())) {
            Object fragment = host.panelFragmentClass.getConstructor().newInstance();
            host.hostPanels.put(fragment, state);
            return fragment;
        }
        return null;
    }
}
