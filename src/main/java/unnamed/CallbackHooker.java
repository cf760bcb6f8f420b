/*
 * Device space's own lookups, answered for the virtual watch's package (MyDevicesCardHook's
 * DEVICE_APP_PACKAGE) while the card is on, by kind; every other call runs as the host wrote it.
 * 0 DeviceAppConfigManager.isSupport(pkg): true. 1 getDeviceApp(pkg): the synthetic DeviceApp.
 * 2 ConfigurationManager.getOrParseCardXmlConfig(pkg): the synthetic config. 3 queryAppConfig():
 * after the original, the configuration manager is kept as the card store and the synthetic config
 * put into its map. 4 provider queryAllDevices(pkg): the watch's device JSON (none without a
 * synced watch). 5 queryDeviceById(pkg, id): the same JSON. 6 AppAgentManager.addDeviceObserver
 * (pkg, observer): the observer is kept and told about the watch; 7 removeDeviceObserver(pkg): it
 * is dropped. The host's own agent is not asked for the virtual package.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public final class CallbackHooker implements ChainInterceptor {
    public final MyDevicesCardHook owner;
    public final byte kind;

    public CallbackHooker(MyDevicesCardHook owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        if (kind == 3) {
            Object result = chain.proceed();
            owner.cardStore = chain.getThisObject();
            if (owner.isCardEnabled()) {
                owner.updateCardMap(chain.getThisObject(), true);
            }
            return result;
        }
        boolean ours = chain.getArgs().size() > 0 && MyDevicesCardHook.DEVICE_APP_PACKAGE.equals(chain.getArg(0));
        if (!ours || !owner.active || !owner.isCardEnabled()) {
            return chain.proceed();
        }
        switch (kind) {
            case 0:
                return Boolean.TRUE;
            case 1:
                return owner.deviceAppInstance != null ? owner.deviceAppInstance : chain.proceed();
            case 2: {
                Object config = owner.deviceAppConfig;
                Class<?> returnType = ((Method) chain.getExecutable()).getReturnType();
                return config != null && returnType.isInstance(config) ? config : chain.proceed();
            }
            case 4: {
                String json = owner.buildDeviceJson();
                return json.isEmpty() ? new ArrayList() : new ArrayList(Collections.singletonList(json));
            }
            case 5:
                return owner.buildDeviceJson();
            case 6:
                owner.deviceObserver = chain.getArg(1);
                owner.observerNotified = false;
                owner.notifyDeviceAdded();
                return null;
            default:
                owner.deviceObserver = null;
                owner.observerNotified = false;
                return null;
        }
    }
}
