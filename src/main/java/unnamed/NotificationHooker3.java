/*
 * Hooker whose kind picks the host call it rewrites.
 * Kind 0 (MyDevicesCardHook): device space builds the detail-panel click event of a device
 * (buildDetailPanelClickEvent(IDevice), which returns the panel's activity preferences). For the
 * module's virtual watch, that list is rewritten by the ClickEventPair, with the device's id,
 * its app package and the app to open: the phone maker's health app (its device panel) while
 * health_sync_native_panel is on and that app is installed, else the tap target
 * (mydevices_tap_target: WATCHLINK the module, anything else Huawei Health), as a card tap
 * chooses. Failures leave the call as the host made it.
 * Kind 2 (EcgResultsHook): after an ECG result row binds, the row's start time (its long
 * field) and its String fields (the client data id among them) query the synced record, whose
 * time is then written into the row's view (the holder's itemView).
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class NotificationHooker3 implements XposedInterface.Hooker {
    public final byte kind;
    public final Object owner;
    /** Kind 0: the ClickEventPair; kind 2: the ViewHolder.itemView field. */
    public final Object first;
    /** Kind 0: IDevice.getMyDeviceId; kind 2: the row's long field. */
    public final Object second;
    /** Kind 0: IDevice.getDeviceAppPackage; kind 2: the row's String fields. */
    public final Object third;

    public NotificationHooker3(MyDevicesCardHook hook, ClickEventPair mapper, Method myDeviceIdMethod, Method deviceAppPkgMethod) {
        this.kind = 0;
        this.owner = hook;
        this.first = mapper;
        this.second = myDeviceIdMethod;
        this.third = deviceAppPkgMethod;
    }

    public NotificationHooker3(EcgResultsHook hook, Field holderView, Field rowIdentity, List noticeFields, byte kind) {
        this.kind = kind;
        this.owner = hook;
        this.first = holderView;
        this.second = rowIdentity;
        this.third = noticeFields;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) throws Throwable {
        if (kind == 0) {
            MyDevicesCardHook hook = (MyDevicesCardHook) owner;
            Object device = chain.getArg(0);
            Object list = chain.proceed();
            if (!hook.active || !(list instanceof List) || device == null) {
                return list;
            }
            try {
                String deviceId = (String) ((Method) second).invoke(device);
                String appPackage = (String) ((Method) third).invoke(device);
                // The health app's device panel when it is on and installed, else the tap target.
                String actName = "com.heytap.health";
                if (!hook.isHealthSyncEnabled()) {
                    String target = "HEALTH";
                    if (hook.prefs != null) {
                        target = ComposeUpdater.classifyChannel(hook.prefs.getString("mydevices_tap_target", "HEALTH"));
                    }
                    actName = "WATCHLINK".equals(target) ? "io.github.exampledev.watchlink" : "com.huawei.health";
                }
                if (deviceId != null && appPackage != null) {
                    return ((ClickEventPair) first).rewriteActivityList(deviceId, appPackage, actName, (List) list);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.logFailure("MYDEVICES_CONTROL_CENTER_ROUTE_FAILED", e);
            }
            return list;
        }
        EcgResultsHook hook = (EcgResultsHook) owner;
        Object result = chain.proceed();
        View view = (View) ((Field) first).get(chain.getArg(0));
        Object row = chain.getThisObject();
        if (view != null && hook.isEnabled()) {
            long recordId = ((Field) second).getLong(row);
            HashSet keys = new HashSet();
            for (Object field : (List) third) {
                Object value = ((Field) field).get(row);
                if (value instanceof String && !((String) value).isBlank()) {
                    keys.add(value);
                }
            }
            hook.submitQuery(view, recordId, Collections.unmodifiableSet(keys), new TextBinder(hook, view, (byte) 0));
        }
        return result;
    }
}
