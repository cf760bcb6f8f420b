/*
 * Runnable with two modes that wraps a reflective call into the notification path, carrying its
 * Bundle and two flags. Mode 0 first lets the WechatNotificationProxy consume the event, but only
 * when takeover is active and its feature flag is on. It then lets HealthDisconnectNotifier stage
 * the event, and otherwise runs a mode 1 copy of itself. Mode 1 invokes the stored Method on
 * receiver with the bundle and flags while the proxy's dispatchThreadLocal holds TRUE. It always
 * clears that value afterwards.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public final class TakeoverTask implements Runnable {
    public final byte mode;
    public final boolean flagA;
    public final WechatNotificationProxy owner;
    public final Object receiver;
    public final Bundle extras;
    public final boolean flagB;
    public final Method method;

    public TakeoverTask(WechatNotificationProxy wechatNotificationProxy, Method method, Object obj, Bundle bundle, boolean flagA, boolean flagB, byte mode) {
        this.mode = mode;
        this.owner = wechatNotificationProxy;
        this.method = method;
        this.receiver = obj;
        this.extras = bundle;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mode == 0) {
            WechatNotificationProxy wechatNotificationProxy = this.owner;
            Method method = this.method;
            Object obj = this.receiver;
            Bundle bundle = this.extras;
            boolean flagA = this.flagA;
            boolean flagB = this.flagB;
            if (wechatNotificationProxy.takeoverActive && wechatNotificationProxy.featureFlags.isEnabled("wechat_silent_takeover_enabled_v2")) {
                try {
                    String notificationKey = WechatNotificationProxy.extractNotificationKey(bundle);
                    long postTime = bundle.getLong("data_extra_noty_posttime", 0L);
                    // A key that proxyCache already records for this post time means the event was
                    // handled before, so nothing runs, not even the original method.
                    if (notificationKey != null && wechatNotificationProxy.proxyCache.isHandled(notificationKey, postTime)) {
                        return;
                    }
                    // The native call is skipped only when shouldSilence holds and the dispatch
                    // succeeds. A failed dispatch falls through to the resume below.
                    if (wechatNotificationProxy.shouldSilence(bundle) && wechatNotificationProxy.dispatchNotificationEvent(bundle, false)) {
                        Logger.log("WECHAT_NATIVE_BLOCKED source=PHONE route=MESSAGE", Log.INFO);
                        return;
                    }
                    // When a cached entry matches, its delete intent is sent before the original
                    // method runs.
                    CompositeKey entry = notificationKey == null ? null : wechatNotificationProxy.proxyCache.findEntry(notificationKey, postTime);
                    if (entry != null) {
                        wechatNotificationProxy.sendDeleteIntent(entry, 127);
                    }
                } catch (Exception e) {
                    Logger.error("WECHAT_TAKEOVER_EVENT_FAILED", e);
                }
            }
            HealthDisconnectNotifier healthDisconnectNotifier = wechatNotificationProxy.healthChannel;
            TakeoverTask resume = new TakeoverTask(wechatNotificationProxy, method, obj, bundle, flagA, flagB, (byte) 1);
            boolean stageCandidate = healthDisconnectNotifier.started && healthDisconnectNotifier.settings.isEnabled("notify_disconnect_stage_enabled") && HealthDisconnectNotifier.isPlainPush(bundle);
            // Resume is skipped only when three things hold: the bundle is a staging candidate,
            // the device or Bluetooth is unavailable, and stageNotification accepts it. For
            // example, a plain push that arrives while disconnected and gets staged is not
            // delivered natively.
            if (!stageCandidate || ((healthDisconnectNotifier.deviceConnected && healthDisconnectNotifier.bluetoothEnabled) || !healthDisconnectNotifier.stageNotification(bundle))) {
                // The previous guard value is saved and restored around resume. A candidate bundle
                // is therefore visible only during this call, and nested runs on the same thread
                // get their outer value back.
                Bundle previous = (Bundle) healthDisconnectNotifier.dispatchGuard.get();
                if (stageCandidate) {
                    healthDisconnectNotifier.dispatchGuard.set(bundle);
                }
                try {
                    resume.run();
                } finally {
                    if (previous == null) {
                        healthDisconnectNotifier.dispatchGuard.remove();
                    } else {
                        healthDisconnectNotifier.dispatchGuard.set(previous);
                    }
                }
            }
            return;
        }
        WechatNotificationProxy wechatNotificationProxy2 = this.owner;
        Method method2 = this.method;
        Object target = this.receiver;
        Bundle resumeExtras = this.extras;
        boolean resumeFlagA = this.flagA;
        boolean resumeFlagB = this.flagB;
        ThreadLocal threadLocal = wechatNotificationProxy2.dispatchThreadLocal;
        try {
            threadLocal.set(Boolean.TRUE);
            // The flags are boxed because Method.invoke takes Object arguments. Reflection
            // failures are logged, not thrown.
            method2.invoke(target, resumeExtras, Boolean.valueOf(resumeFlagA), Boolean.valueOf(resumeFlagB));
            Logger.log("WECHAT_NATIVE_PASSTHROUGH source=PHONE", Log.INFO);
        } catch (Exception e) {
            Logger.error("WECHAT_NATIVE_RESUME_FAILED", e);
        } finally {
            threadLocal.remove();
        }
    }
}
