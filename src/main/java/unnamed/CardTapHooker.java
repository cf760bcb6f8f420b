/*
 * Xposed hooker that takes over taps on a device card when the tapped device passes isWatchTag.
 * Mode 0 matches calls whose first argument is the startPanel action and whose third argument is a
 * Bundle holding the device id. Any other mode reads a Bundle from the second argument. When the
 * module is active, the card is enabled and launchPanel succeeds, the original method is skipped
 * and a substitute result is returned. In every other case, including a RuntimeException, which is
 * logged, the call proceeds unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

public final class CardTapHooker implements XposedInterface.Hooker {
    /**
     * Fixed at construction, so each instance serves one of the two call shapes.
     */
    public final byte mode;
    public final MyDevicesCardHooks module;

    public CardTapHooker(MyDevicesCardHooks myDevicesCardHooks, byte mode) {
        this.mode = mode;
        this.module = myDevicesCardHooks;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        switch (this.mode) {
            case 0: {
                MyDevicesCardHooks myDevicesCardHooks = this.module;
                if (!myDevicesCardHooks.active) return chain.proceed();
                if (!myDevicesCardHooks.isCardEnabled()) return chain.proceed();
                if (!"com.oplus.mydevices.startPanel".equals(chain.getArg(0))) return chain.proceed();
                Object object = chain.getArg(2);
                // Without a Bundle there is no device id to check, so the original call runs.
                if (!(object instanceof Bundle)) return chain.proceed();
                Bundle bundle = (Bundle) object;
                try {
                    if (!MyDevicesCardHooks.isWatchTag(bundle.getString("com.oplus.cardparser.params.deviceId"))) return chain.proceed();
                    if (!myDevicesCardHooks.launchPanel(myDevicesCardHooks.appContext, "DESKTOP_PROVIDER", bundle.getString("com.oplus.cardparser.params.deviceId"))) return chain.proceed();
                    // Returning null without chain.proceed means the original method never runs.
                    return null;
                }
                catch (RuntimeException runtimeException) {
                    Logger.logError("MYDEVICES_CARD_TAP_FAILED route=DESKTOP_PROVIDER", runtimeException);
                    return chain.proceed();
                }
            }
            default: {
                MyDevicesCardHooks myDevicesCardHooks = this.module;
                if (!myDevicesCardHooks.active) return chain.proceed();
                Object object = chain.getArg(1);
                if (!(object instanceof Bundle)) return chain.proceed();
                Bundle bundle = (Bundle) object;
                try {
                    if (!MyDevicesCardHooks.isWatchTag(bundle.getString("deviceId"))) return chain.proceed();
                    // Here enablement is read after the watch check, so the log line below is
                    // written for every watch tap, whether enabled or not.
                    boolean enabled = myDevicesCardHooks.isCardEnabled();
                    Logger.log("MYDEVICES_CARD_TAP_RECEIVED route=QUICK_APP enabled=" + enabled, Log.INFO);
                    if (!enabled) return chain.proceed();
                    if (!myDevicesCardHooks.launchPanel(myDevicesCardHooks.appContext, "QUICK_APP", bundle.getString("deviceId"))) return chain.proceed();
                    // An empty Bundle is handed back as the call's result in place of the original
                    // method's.
                    return new Bundle();
                }
                catch (RuntimeException runtimeException) {
                    Logger.logError("MYDEVICES_CARD_TAP_FAILED route=QUICK_APP", runtimeException);
                    return chain.proceed();
                }
            }
        }
    }
}
