/*
 * Hooks Xposed calls with a single Hooker class whose `kind` byte picks one of eight behaviours,
 * and the meaning of `owner`, `handler` and `data` depends on that kind. Each branch casts the
 * three fields to what it needs, and decides whether to call `chain.proceed()`, change its result
 * or replace it. Some branches run extra code around the original call; others skip the original
 * and return their own value. Anything thrown inside `intercept` is rethrown unchanged through
 * `sneakyThrow`, so a checked exception from the hooked method reaches its caller as it is.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedInterfaceWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class HookInterceptor6 implements XposedInterface.Hooker {
    /**
     * Selects the branch in `intercept`; any value not in 0 to 7 takes the health-sync default
     * branch.
     */
    public final byte kind;
    public final Object owner;
    public final Object handler;
    public final Object data;

    public HookInterceptor6(Object owner, Object handler, Object data, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
        this.data = data;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            switch (this.kind) {
                case 0: {
                    ReminderInstaller installer = (ReminderInstaller) this.owner;
                    ChainInterceptor before = (ChainInterceptor) this.handler;
                    AfterCallHook after = (AfterCallHook) this.data;
                    Object beforeResult = null;
                    boolean runAfter = false;
                    // The `active` flag is read once, before the call, so the after step runs only
                    // if the before step was attempted and finished without throwing.
                    if (installer.active.get()) {
                        try {
                            beforeResult = before.intercept(chain);
                            runAfter = true;
                        } catch (Exception | LinkageError e) {
                            Logger.error("ALARM_BEFORE_FAILED", e);
                        }
                    }
                    // The original method always runs, even when the before step failed or was
                    // skipped.
                    Object result = chain.proceed();
                    if (runAfter) {
                        try {
                            after.afterCall(chain, beforeResult, result);
                        } catch (Exception | LinkageError e) {
                            Logger.error("ALARM_AFTER_FAILED", e);
                        }
                    }
                    return result;
                }
                case 1: {
                    NotificationDaemonHook daemonHook = (NotificationDaemonHook) this.owner;
                    SettingsCache settings = (SettingsCache) this.handler;
                    InterruptionStateMonitor modeState = (InterruptionStateMonitor) this.data;
                    // The original runs first; this branch only adds extras to the `Bundle` it
                    // returns and never changes which object is returned.
                    Object result = chain.proceed();
                    if (daemonHook.active && result instanceof Bundle) {
                        Bundle bundle = (Bundle) result;
                        Object arg = chain.getArg(1);
                        if (arg instanceof StatusBarNotification) {
                            String category;
                            StatusBarNotification sbn = (StatusBarNotification) arg;
                            boolean itemMuteDnd = settings.getFlag("notify_mute_dnd_enabled");
                            boolean itemFocusSilent = settings.getFlag("notify_silent_focus_enabled");
                            boolean itemGameSilent = settings.getFlag("notify_silent_game_enabled");
                            boolean itemDaemonSilent = settings.getFlag("notify_silent_push_enabled");
                            // Nothing is marked unless at least one of the four silencing settings
                            // is on, and call notifications are always left alone.
                            if ((itemMuteDnd || itemFocusSilent || itemGameSilent || itemDaemonSilent) && !SleepDndController.isCallNotification(bundle)) {
                                String pkg = sbn.getPackageName();
                                Notification notification = sbn.getNotification();
                                if (notification != null) {
                                    category = notification.category;
                                } else {
                                    category = null;
                                }
                                // Do-not-disturb counts as active if either the cached zen state
                                // or a live check on the hooked object says so.
                                boolean dndActive = modeState.zenModeActive || NotificationDaemonHook.isDoNotDisturb(chain.getThisObject());
                                boolean daemonSilent = itemDaemonSilent && NotificationDaemonHook.isSilentNotification(chain.getThisObject(), sbn);
                                String silentReason = WatchLinkUtils2.mapFocusModeLabel(itemMuteDnd, itemFocusSilent, itemGameSilent, itemDaemonSilent, dndActive, modeState.breathModeEnabled, modeState.gameModeActive, daemonSilent, pkg, category);
                                // A null reason from `mapFocusModeLabel` means the notification
                                // keeps its normal behaviour and the bundle is left untouched.
                                if (silentReason != null) {
                                    bundle.putBoolean("watchlink_silent_push", true);
                                    bundle.putString("watchlink_silent_reason", silentReason);
                                    long now = SystemClock.elapsedRealtime();
                                    // log at most once every 10 seconds
                                    if (now - daemonHook.timestamp >= 10000L) {
                                        daemonHook.timestamp = now;
                                        Logger.log("DAEMON_NOTIFY_SILENT_PUSH source=DAEMON silent_reason=" + silentReason, Log.INFO);
                                    }
                                }
                            }
                        }
                    }
                    return result;
                }
                case 2: {
                    HealthPurifier purifier = (HealthPurifier) this.owner;
                    Method originalMethod = (Method) this.handler;
                    String key = (String) this.data;
                    // When the purifier may not act, or the second argument is null, the original
                    // method runs unchanged.
                    if (!purifier.canRun(new StateFlagSupplier(purifier, (byte) 2))) {
                        return chain.proceed();
                    }
                    Object dialog = chain.getArg(1);
                    if (dialog == null) {
                        return chain.proceed();
                    }
                    // Calls the given method on the dialog argument with fixed arguments in place
                    // of the original method, then returns null without calling the original.
                    originalMethod.invoke(dialog, new Object[]{-1, "switch isn't close"});
                    purifier.recordHit("prompt." + key);
                    return null;
                }
                case 3: {
                    HealthPurifier purifier = (HealthPurifier) this.owner;
                    BooleanSupplier condition = (BooleanSupplier) this.handler;
                    String key = (String) this.data;
                    // When the condition holds, the original is skipped, a null result is returned
                    // and the hit is recorded under the given key.
                    if (condition.getAsBoolean()) {
                        purifier.recordHit(key);
                        return null;
                    }
                    return chain.proceed();
                }
                case 4: {
                    String packageName = (String) this.owner;
                    AtomicReference pendingCallback = (AtomicReference) this.handler;
                    AtomicReference pendingHook = (AtomicReference) this.data;
                    // The original runs first, so the callback sees an `Application` on which the
                    // hooked method has already run.
                    Object result = chain.proceed();
                    try {
                        Object thisObject = chain.getThisObject();
                        if (thisObject instanceof Application) {
                            Application application = (Application) thisObject;
                            if (packageName.equals(application.getPackageName())) {
                                // `getAndSet(null)` makes the callback one-shot: later or
                                // concurrent calls read null and do nothing. The hook handle is
                                // cleared the same way and unhooked before the callback runs.
                                Consumer<Application> consumer = (Consumer) pendingCallback.getAndSet(null);
                                if (consumer != null) {
                                    XposedInterface.HookHandle handle = (XposedInterface.HookHandle) pendingHook.getAndSet(null);
                                    if (handle != null) {
                                        try {
                                            handle.unhook();
                                        } catch (RuntimeException e) {
                                            // the hook is no longer needed; a failed unhook is ignored
                                        }
                                    }
                                    consumer.accept(application);
                                }
                            }
                        }
                    } catch (RuntimeException | LinkageError e) {
                        Logger.error("REMINDER_APPLICATION_START_FAILED", e);
                    }
                    return result;
                }
                case 5: {
                    MyDevicesCardHook cardHook = (MyDevicesCardHook) this.owner;
                    Method getPackageDetailMethod = (Method) this.handler;
                    Method getPackageName2Method = (Method) this.data;
                    // Falls through to the original when the hook is inactive, the card is
                    // disabled, or the first argument is null.
                    if (!cardHook.active || !cardHook.isCardEnabled()) {
                        return chain.proceed();
                    }
                    Object associateInfo = chain.getArg(0);
                    if (associateInfo == null) {
                        return chain.proceed();
                    }
                    Object packageDetail = null;
                    try {
                        packageDetail = getPackageDetailMethod.invoke(associateInfo);
                    } catch (Throwable e) {
                        // treated as no package detail
                    }
                    // When the reflected detail equals this fixed string, a fixed package string
                    // is returned and the original is skipped. A reflection failure leaves the
                    // detail null, so this check fails.
                    if ("io.github.exampledev.watchlink".equals(packageDetail)) {
                        return "com.heytap.mydevices";
                    }
                    Object packageName2 = null;
                    try {
                        packageName2 = getPackageName2Method.invoke(associateInfo);
                    } catch (Throwable e) {
                        // treated as no package name
                    }
                    // A second reflected name that starts with the given prefix is mapped to the
                    // same fixed package string.
                    if (packageName2 instanceof String && ((String) packageName2).startsWith("watchlink_watch_")) {
                        return "com.heytap.mydevices";
                    }
                    return chain.proceed();
                }
                case 6: {
                    NativePanelHook panelHook = (NativePanelHook) this.owner;
                    Method proxyMethod = (Method) this.handler;
                    Method servicePackageMethod = (Method) this.data;
                    // Only objects that are keys in `detailPanels` are redirected; all others run
                    // the original method.
                    if (!panelHook.detailPanels.containsKey(chain.getThisObject())) {
                        return chain.proceed();
                    }
                    // The argument count comes from `proxyMethod`, so the hooked method must take
                    // at least that many arguments for every `getArg` to succeed.
                    int n = proxyMethod.getParameterCount();
                    Object[] args = new Object[n];
                    int i = 0;
                    for (; i < n; i++) {
                        args[i] = chain.getArg(i);
                    }
                    // Runs `servicePackageMethod` on the same object with `invokeSpecial`, which
                    // calls that exact implementation without virtual dispatch.
                    return ((XposedInterfaceWrapper) panelHook.module).getInvoker(servicePackageMethod).invokeSpecial(chain.getThisObject(), args);
                }
                case 7: {
                    ClassLoader loader = (ClassLoader) this.handler;
                    Class<?> panelApiClass = (Class<?>) this.data;
                    NativePanelHook panelHook = (NativePanelHook) this.owner;
                    Activity activity = (Activity) chain.getThisObject();
                    DevicePairingState panel = null;
                    // A panel is looked up only while the hook is ready, not closed, and
                    // `remoteSettings` returns true; otherwise the original method runs.
                    if (!(!panelHook.ready || panelHook.closed || !panelHook.remoteSettings.getAsBoolean())) {
                        Intent intent = activity.getIntent();
                        String ticket = intent == null ? null : intent.getStringExtra("io.github.exampledev.watchlink.panel_ticket");
                        if (ticket == null && intent != null) {
                            String deviceId = HealthSyncUtils2.resolveWatchDeviceId(intent.getStringExtra("device_id"), intent.getStringExtra("device_mac_info"), panelHook.deviceInfo);
                            // When the intent has no ticket, one is issued for the resolved device
                            // and written back into the intent, so later calls for the same
                            // activity find the same ticket.
                            if (deviceId != null && (ticket = panelHook.issueToken(deviceId)) != null) {
                                intent.putExtra("io.github.exampledev.watchlink.panel_ticket", ticket);
                                Logger.log("MYDEVICES_NATIVE_PANEL_ADOPTED route=HOST_ACTIVITY", Log.INFO);
                            }
                        }
                        DevicePairingState existing = (DevicePairingState) panelHook.panels.get(activity);
                        // An existing panel is reused only if its `title` equals the current
                        // ticket. With no ticket, any existing panel is released.
                        if (existing != null && existing.title.equals(ticket)) {
                            panel = existing;
                        } else if (ticket == null) {
                            if (existing != null) {
                                panelHook.releasePanel(activity);
                            }
                        } else {
                            NamedTimestamp pending = (NamedTimestamp) panelHook.pendingTokens.get(ticket);
                            // a pending ticket is only valid for 30 seconds
                            if (pending != null && SystemClock.elapsedRealtime() - pending.durationMillis <= 30_000L) {
                                if (existing != null) {
                                    panelHook.releasePanel(activity);
                                }
                                panel = new DevicePairingState(panelHook, activity, ticket, pending.label);
                                panelHook.panels.put(activity, panel);
                            }
                        }
                    }
                    if (panel == null) {
                        return chain.proceed();
                    }
                    // The result is a dynamic proxy that implements only `panelApiClass`, and its
                    // calls are routed to a `PanelInvocationHandler` for this panel.
                    return Proxy.newProxyInstance(loader, new Class<?>[]{panelApiClass}, new PanelInvocationHandler(panelHook, panel));
                }
                default: {
                    HealthSyncHook syncHook = (HealthSyncHook) this.owner;
                    Object hrvTag = this.handler;
                    Object wristTag = this.data;
                    Object result = chain.proceed();
                    SettingsSnapshot session = syncHook.currentSession;
                    // Only a result that is not already `TRUE` can be overridden, and only while a
                    // session exists whose label matches the current label of the health data
                    // source.
                    if (!Boolean.TRUE.equals(result) && session != null) {
                        try {
                            if (!session.label.equals(syncHook.healthDataSource.getCurrentSsoid())) {
                                return result;
                            }
                            Object tag = chain.getArg(0);
                            // The hrv and wrist tags are matched by identity and need their
                            // setting plus a session flag. When either matches, the enum checks
                            // below are skipped and the result becomes `TRUE`.
                            if (!(tag == hrvTag && syncHook.isSyncEnabled("health_sync_hrv") && session.enabled
                                    || tag == wristTag && syncHook.isSyncEnabled("health_sync_wrist") && session.visible)) {
                                if (!(tag instanceof Enum)) {
                                    return result;
                                }
                                Enum tagEnum = (Enum) tag;
                                if (!session.tags.contains(tagEnum.name())) {
                                    return result;
                                }
                                String settingKey;
                                // Maps the enum name to a setting key, and any name other than the
                                // four listed falls back to the sleep setting. For example,
                                // `INTERVAL_SPO2` checks `health_sync_oxygen`.
                                switch (tagEnum.name()) {
                                    case "HEART_RATE":
                                        settingKey = "health_sync_heart";
                                        break;
                                    case "STRESS":
                                        settingKey = "health_sync_stress";
                                        break;
                                    case "SPO2":
                                    case "INTERVAL_SPO2":
                                        settingKey = "health_sync_oxygen";
                                        break;
                                    default:
                                        settingKey = "health_sync_sleep";
                                        break;
                                }
                                if (!syncHook.isSyncEnabled(settingKey)) {
                                    return result;
                                }
                            }
                            result = Boolean.TRUE;
                        } catch (Exception ignored) {
                            // keep the original result
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions from the hooked call unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
