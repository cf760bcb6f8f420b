/*
 * Plays Huawei Health's :PhoneService process for the hub's tests: the
 * process's application answers as com.huawei.health; the WatchLink app, the clock and Device
 * Space are installed under their own uids; one watch is paired and connected in the health app's
 * device manager; then the module is loaded through ModuleStart. deliver() hands a broadcast to a
 * registered receiver with its sender's uid and package as the system does (Robolectric's own
 * delivery carries no sender); control() sends a control command as an app does.
 */
package io.github.evbelio.xposed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.haf.bundle.AppBundlePluginProxy;
import com.huawei.health.devicemgr.business.entity.DeviceCapability;
import com.huawei.health.devicemgr.business.entity.DeviceInfo;
import com.huawei.hwdevice.phoneprocess.framework.hwdevicemgr.dmsmanager.HwDeviceMgrInterface;
import com.huawei.hwdevice.phoneprocess.mgr.hwdevicestatusmgr.HwDeviceStatusPushManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class HealthHost {
    static final String WATCH_MAC = "AA:BB:CC:DD:EE:01";
    static final int CLOCK_UID = 10077;
    static final int MY_DEVICES_UID = 10088;
    static final int OPPO_HEALTH_UID = 10099;
    static final int SMART_SERVICES_UID = 10055;

    final Application app = RuntimeEnvironment.getApplication();
    final HwDeviceMgrInterface manager = HwDeviceMgrInterface.getInstance(app);
    final DeviceInfo watch = new DeviceInfo(WATCH_MAC, "HUAWEI WATCH 5", null, true);
    /** The WatchLink app's uid, as the package manager knows it. */
    final int appUid;
    ModuleStart.Host host;

    HealthHost() throws Exception {
        appUid = app.getPackageManager().getPackageUid(unnamed.DiagnosticsResponder.APP_PACKAGE, 0);
        Object loadedApk = ReflectionHelpers.getField(((ContextWrapper) app).getBaseContext(), "mPackageInfo");
        ReflectionHelpers.setField(loadedApk, "mPackageName", WatchLinkModule.HEALTH);
        install(WatchLinkModule.CLOCK, CLOCK_UID);
        install(WatchLinkModule.MY_DEVICES, MY_DEVICES_UID);
        install(WatchLinkModule.OPPO_HEALTH, OPPO_HEALTH_UID);
        install(WatchLinkModule.SMART_SERVICES, SMART_SERVICES_UID);
        manager.sent.clear();
        manager.capabilities.clear();
        manager.capabilities.put(WATCH_MAC, new DeviceCapability(true));
        AppBundlePluginProxy.getDeviceMgrApi().devices.clear();
        AppBundlePluginProxy.getDeviceMgrApi().devices.add(watch);
    }

    private void install(String pkg, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, pkg);
    }

    /** Starts the module in Huawei Health's :PhoneService, with the app's switches already written. */
    HealthHost load(String... switchesOn) {
        host = ModuleStart.load(WatchLinkModule.HEALTH, WatchLinkModule.HEALTH_PHONE);
        for (String key : switchesOn) {
            host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean(key, true).commit();
        }
        return this;
    }

    /** Hands in the push manager's charge put method as its scan found it (ClassMapStore "health"); before load(). */
    HealthHost chargeHookFound() {
        new unnamed.ClassMapStore(app, "health").saveAll(unnamed.ClassMapStore.fingerprintOf("device-status-v1",
                WatchLinkModule.apkPaths(app)), Map.of("putMethod", "putChargeByIdentify", "cacheKey", "chargeMap"));
        return this;
    }

    /** The push manager reports the charge state of the watch with the MAC (1: charging). */
    void charge(String mac, int state) {
        host.framework.call(HwDeviceStatusPushManager.class, "putChargeByIdentify", new HwDeviceStatusPushManager(), mac, state);
    }

    /** The registered receiver of a type that takes the action. */
    <T extends BroadcastReceiver> T receiver(Class<T> type, String action) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(w.broadcastReceiver) && w.intentFilter.hasAction(action)) {
                return type.cast(w.broadcastReceiver);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " for " + action);
    }

    /** Delivers the broadcast to the receiver as sent by uid/package; returns its result (ordered). */
    BroadcastReceiver.PendingResult deliver(BroadcastReceiver receiver, Intent intent, int uid, String pkg, boolean ordered)
            throws Exception {
        Constructor<BroadcastReceiver.PendingResult> create = BroadcastReceiver.PendingResult.class.getConstructor(int.class,
                String.class, Bundle.class, int.class, boolean.class, boolean.class, boolean.class, IBinder.class, int.class,
                int.class, int.class, String.class);
        BroadcastReceiver.PendingResult result = create.newInstance(0, null, null, 1, ordered, false, false, null, 0,
                intent.getFlags(), uid, pkg);
        receiver.setPendingResult(result);
        receiver.onReceive(app, intent);
        return result;
    }

    /** A control command sent by uid/package; the host's reply once the hub's worker has run it. */
    BroadcastReceiver.PendingResult control(String command, int uid, String pkg) throws Exception {
        String action = "io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1";
        Intent intent = new Intent(action).setPackage(WatchLinkModule.HEALTH).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("command", command).putExtra("request", UUID.randomUUID().toString())
                .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime());
        BroadcastReceiver.PendingResult reply = deliver(receiver(unnamed.ControlCommandReceiver.class, action), intent, uid, pkg, true);
        idle();
        return reply;
    }

    /** Sends the broadcast as the health app does, then runs the main thread and the hub's worker. */
    void broadcast(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        idle();
    }

    /** Waits until the hub's worker has run everything queued so far (twice: tasks queue tasks). */
    void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            host.module.scheduler.submit(() -> { }).get(5, TimeUnit.SECONDS);
        }
    }

    /** The last broadcast sent with the action. */
    Intent sent(String action) {
        Intent last = null;
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }
}
