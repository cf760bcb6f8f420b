/*
 * Runs one of many small deferred jobs, picked by the kind byte. Each branch casts the two Object
 * fields to the types it needs, so one Runnable class can be posted to handlers and executors
 * across the module. The worker-thread branches commit remote preferences or image files, then
 * post a HealthSyncTask or ImageSaveResult to the main looper carrying whether the write
 * persisted. Other branches read health records and post the result to a main handler, or tear
 * down everything a renderer applied and then release a CountDownLatch. Kind 19 installs the HRV
 * hooks, and any kind without a case attaches a ListenerHolder to an Observable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import lombok.SneakyThrows;

/**
 * Holds a branch selector and two untyped arguments. The creator must pair each kind with the
 * argument types its branch casts to, or run throws ClassCastException.
 */
public final class DeferredJob implements Runnable {
    /**
     * Values 0 to 21 have their own cases. Every other value falls past the switch to the
     * ListenerHolder path.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public DeferredJob(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every case returns, so only kinds outside 0–21 reach the code after the switch.
        switch (kind) {
            case 0:
                ((WechatNotificationProxy) first).dispatchPostWork((Bundle) second, true);
                return;
            case 1: {
                WechatNotificationProxy proxy = (WechatNotificationProxy) first;
                Boolean compleReport = (Boolean) second;
                // Does nothing unless the proxy's takeover is active.
                if (proxy.takeoverActive) {
                    // Cached entries are withdrawn unless the flag is exactly TRUE, so a null flag
                    // clears them too.
                    if (!Boolean.TRUE.equals(compleReport)) {
                        ArrayList removedKeys;
                        WechatNotificationProxy.ProxyCache compatLayout = proxy.proxyCache;
                        // The entries are copied and cleared under the cache lock, and the delete
                        // intents are sent after leaving it, so the lock is not held while intents
                        // go out.
                        synchronized (compatLayout) {
                            removedKeys = new ArrayList<>(((LinkedHashMap) compatLayout.entries).values());
                            ((LinkedHashMap) compatLayout.entries).clear();
                        }
                        for (Object k : removedKeys) {
                            proxy.sendDeleteIntent((CompositeKey) k, 127);
                        }
                    }
                    // The native timestamp is reset to zero before the new state is broadcast with
                    // flags true and false.
                    proxy.nativeProxy.timestamp = 0L;
                    proxy.broadcastState(true, false);
                    return;
                }
                return;
            }
            case 2: {
                WatchLinkNotifier notifier = (WatchLinkNotifier) first;
                StatusBarNotification sbn = (StatusBarNotification) second;
                // A stopped notifier sends nothing. Otherwise a "remove" event intent built from
                // the notification goes out through TimeWindows.sendRemove.
                if (!notifier.stopped) {
                    TimeWindows.sendRemove(notifier.context, WatchLinkNotifier.buildEventIntent("remove", sbn));
                    return;
                }
                return;
            }
            case 3: {
                WifiSyncManager manager = (WifiSyncManager) first;
                String token = (String) second;
                // The token is removed first, so a later reply for the same token finds nothing.
                // An unknown token is a no-op. The status becomes WIRELESS_UNANSWERED only if the
                // request was repeating or the manager still reports SENDING.
                ScheduledTask pending = (ScheduledTask) manager.pendingRequests.remove(token);
                if (pending != null && (pending.repeating || "SENDING".equals(manager.lastStatus))) {
                    manager.setStatus("WIRELESS_UNANSWERED", "AUTO_1B");
                    Logger.log("WIFI_1B_QUERY_RESULT result=UNAVAILABLE", Log.INFO);
                    return;
                }
                return;
            }
            case 4: {
                String stopVideoCustomPkgsJson = (String) first;
                BooleanStateSetter callback = (BooleanStateSetter) second;
                // Writes the JSON string with a fresh updated_at to the remote preferences. Only
                // when commit returns true does it mark remote prefs as saved, merge the value
                // into the in-memory snapshot and publish state.
                HotReloadManager.ensureLoaded();
                IHealthSyncService cache = HotReloadManager.service;
                boolean persisted = false;
                // With no connected service, or remote prefs that cannot be prepared, persisted
                // stays false and the callback still runs.
                if (cache != null && HotReloadManager.isServiceReady(cache)) {
                    try {
                        persisted = cache.getPreferences().edit().putString("sleep_stop_video_custom_pkgs", stopVideoCustomPkgsJson)
                                .putLong("updated_at", System.currentTimeMillis()).commit();
                        if (persisted) {
                            HotReloadManager.prefsLoaded = true;
                            HotReloadManager.remotePrefs = HotReloadManager.remotePrefs.merge(CollectionFactory.sleepStopVideoCustomPkgsMap(stopVideoCustomPkgsJson));
                            Logger.log("REMOTE_PREFS_SAVED", Log.INFO);
                            HotReloadManager.publishState();
                        }
                    } catch (RuntimeException exception) {
                        Logger.error("REMOTE_PREFS_WRITE_FAILED", exception);
                    }
                }
                // The callback is posted to the main looper on every outcome, wrapped in a kind-1
                // HealthSyncTask carrying the persisted flag.
                new Handler(Looper.getMainLooper()).post(new HealthSyncTask((byte) 1, callback, persisted));
                return;
            }
            case 5: {
                String newTarget = (String) first;
                ConsumerTask callback = (ConsumerTask) second;
                // Same flow as kind 4, but for the mydevices_tap_target key, replying through a
                // kind-2 HealthSyncTask.
                HotReloadManager.ensureLoaded();
                IHealthSyncService cache = HotReloadManager.service;
                boolean persisted = false;
                if (cache != null && HotReloadManager.isServiceReady(cache)) {
                    try {
                        persisted = cache.getPreferences().edit().putString("mydevices_tap_target", newTarget)
                                .putLong("updated_at", System.currentTimeMillis()).commit();
                        if (persisted) {
                            HotReloadManager.prefsLoaded = true;
                            HotReloadManager.remotePrefs = HotReloadManager.remotePrefs.merge(CollectionFactory.mydevicesTapTargetMap(newTarget));
                            Logger.log("REMOTE_PREFS_SAVED", Log.INFO);
                            HotReloadManager.publishState();
                        }
                    } catch (RuntimeException exception) {
                        Logger.error("REMOTE_PREFS_WRITE_FAILED", exception);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new HealthSyncTask((byte) 2, callback, persisted));
                return;
            }
            case 6:
                ((ConsumerTask) first).accept((ReloadResult) second);
                return;
            case 7: {
                byte[] imageBytes = (byte[]) first;
                Consumer callback = (Consumer) second;
                HotReloadManager.ensureLoaded();
                IHealthSyncService cache = HotReloadManager.service;
                // A null image means clearing. The hash becomes the empty string and no file is
                // written. Later every stored watch image file is deleted, because none equals the
                // empty name.
                String nextHash = imageBytes == null ? "" : HookBuilder.sha256Hex(imageBytes);
                boolean persisted = false;
                try {
                    // Non-null bytes must pass BitmapValidator.isValidImage. Otherwise nothing is
                    // written, persisted stays false and the callback reports failure.
                    if (cache != null && HotReloadManager.isServiceReady(cache) && (imageBytes == null || BitmapValidator.isValidImage(imageBytes))) {
                        boolean changed;
                        SharedPreferences preferences;
                        block30: {
                            block29: {
                                preferences = cache.getPreferences();
                                if (imageBytes != null) {
                                    // A stored file that still matches the hash is reused as is
                                    try {
                                        // Opening the file named after the hash and reading it
                                        // with readImageBytes acts as the check. Any exception
                                        // from opening or reading sets changed to true, so the
                                        // file is rewritten below.
                                        ParcelFileDescriptor.AutoCloseInputStream input = new ParcelFileDescriptor.AutoCloseInputStream(cache.openFile(HookBuilder.buildWatchImageName(nextHash)));
                                        try {
                                            HookBuilder.readImageBytes(input, nextHash);
                                        } catch (Throwable failure) {
                                            try {
                                                input.close();
                                            } catch (Throwable closeFailure) {
                                                failure.addSuppressed(closeFailure);
                                            }
                                            throw failure;
                                        }
                                        changed = false;
                                        try {
                                            input.close();
                                        } catch (Exception ignored) {
                                            // the contents were already verified
                                        }
                                    } catch (Exception exception) {
                                        changed = true;
                                    }
                                    break block29;
                                }
                                // With no image there is nothing to compare, so changed is false
                                // and the file write is skipped.
                                changed = false;
                            }
                            if (imageBytes != null && changed) {
                                String fileName = HookBuilder.buildWatchImageName(nextHash);
                                try (ParcelFileDescriptor.AutoCloseOutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(cache.openFile(fileName));){
                                    // Truncating first keeps a shorter image from leaving the tail
                                    // of a longer old file behind. Syncing before the preference
                                    // commit means a committed hash names a fully written file.
                                    output.getChannel().truncate(0L);
                                    output.write(imageBytes);
                                    output.flush();
                                    output.getFD().sync();
                                }
                            }
                            // A failed commit leaves persisted false and skips the merge, the
                            // publish and the cleanup.
                            if (!preferences.edit().putString("watch_card_image_hash", nextHash).putLong("updated_at", System.currentTimeMillis()).commit()) break block30;
                            persisted = true;
                            HotReloadManager.remotePrefs = HotReloadManager.remotePrefs.merge(CollectionFactory.watchCardImageHashMap(nextHash));
                            HotReloadManager.publishState();
                            // Drop stored watch images other than the current one
                            for (String file : cache.listFiles()) {
                                // Only names of the form watch_image_, then 64 lowercase hex
                                // characters, then .webp are touched. The file for the current
                                // hash is kept.
                                if (!file.matches("watch_image_[0-9a-f]{64}\\.webp") || file.equals(nextHash.isEmpty() ? "" : HookBuilder.buildWatchImageName(nextHash))) continue;
                                try {
                                    ((RemoteFileService) cache).deleteFile(file);
                                } catch (RemoteException remoteException) {
                                    // A remote failure is wrapped, caught by the outer catch and
                                    // logged. persisted stays true because it was set before the
                                    // cleanup loop.
                                    throw new InitException(remoteException);
                                }
                            }
                        }
                    }
                }
                catch (Exception exception) {
                    Logger.error("WATCH_IMAGE_SAVE_FAILED", exception);
                }
                // The result is posted to the main looper on every outcome, including failures
                // caught above.
                new Handler(Looper.getMainLooper()).post(new ImageSaveResult(callback, persisted, (byte) 0));
                return;
            }
            case 8:
                ((ConsumerTask) first).accept((byte[]) second);
                return;
            case 9: {
                MyDevicesCardHook hook = (MyDevicesCardHook) first;
                Boolean connected = (Boolean) second;
                // An inactive hook ignores the change. A null connected value counts as
                // disconnected.
                if (hook.active) {
                    boolean connectedValue = Boolean.TRUE.equals(connected);
                    Object cardStore = hook.cardStore;
                    if (cardStore != null) {
                        // The card store receives the new state first, on both connect and
                        // disconnect.
                        hook.updateCardMap(cardStore, connectedValue);
                    }
                    if (Boolean.TRUE.equals(connected)) {
                        hook.requestCardRefresh();
                        hook.notifyDeviceAdded();
                    } else {
                        Object observer = hook.deviceObserver;
                        String deviceId = hook.lastNotifiedId;
                        // On disconnect the host observer is told the last notified device was
                        // removed, but only when the observer, a non-empty id and the method are
                        // all known. observerNotified is cleared only if the reflective call
                        // succeeds.
                        if (observer != null && deviceId != null && !deviceId.isEmpty()) {
                            Method method = hook.onDeviceRemovedMethod;
                            if (method != null) {
                                try {
                                    method.invoke(observer, deviceId, Boolean.FALSE, "io.github.evbelio");
                                    hook.observerNotified = false;
                                } catch (Throwable ignored) {
                                    // the host removal callback is best effort
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                MyDevicesPanelController panel = (MyDevicesPanelController) first;
                PanelUpdate callback = (PanelUpdate) second;
                // A closed panel drops the update instead of forwarding it to its callbacks.
                if (!panel.closed) {
                    ((AppExecutor)panel.callbacks).accept(callback);
                }
                return;
            }
            case 11: {
                HealthSyncHook hook = (HealthSyncHook) first;
                Activity activity = (Activity) second;
                // Reads capabilities here and posts them to hook.mainHandler as a kind-10
                // MainThreadTask. On any failure only a log line is written and nothing is posted.
                AccountProvider source = hook.healthDataSource;
                try {
                    String ssoid = source.getCurrentSsoid();
                    long now = System.currentTimeMillis();
                    // look back 366 days
                    long since = now - 31622400000L;
                    boolean hasWatchHrv;
                    boolean hasNativeStress;
                    if (hook.isSyncEnabled("health_sync_hrv")) {
                        // Only records whose getSsoid equals the current ssoid are examined. Both
                        // flags start false and can only turn true.
                        Iterator iterator = hook.healthDataSource.readHealthData(1074, since, now, ssoid, false, null, false).iterator();
                        hasWatchHrv = false;
                        hasNativeStress = false;
                        while (iterator.hasNext()) {
                            Object record = iterator.next();
                            if (ssoid.equals(DatabaseHandle.invokeGetter(record, "getSsoid"))) {
                                String dataClient = (String) DatabaseHandle.invokeReflective(record, "getDataClient", new Class[0]);
                                // A record counts as WatchLink-written when its data client is
                                // WatchLink: followed by 64 lowercase hex characters. Such records
                                // set hasWatchHrv if either average HRV is positive. All other
                                // records set hasNativeStress if their stress state is positive.
                                boolean fromWatchLink = dataClient != null && dataClient.matches("WatchLink:[0-9a-f]{64}");
                                if (fromWatchLink && (((Number) DatabaseHandle.invokeReflective(record, "getAvgHrv", new Class[0])).intValue() > 0
                                        || ((Number) DatabaseHandle.invokeReflective(record, "getAvgSleepHrv", new Class[0])).intValue() > 0)) {
                                    hasWatchHrv = true;
                                }
                                if (!fromWatchLink && ((Number) DatabaseHandle.invokeReflective(record, "getStressState", new Class[0])).intValue() > 0) {
                                    hasNativeStress = true;
                                }
                            }
                        }
                    } else {
                        hasWatchHrv = false;
                        hasNativeStress = false;
                    }
                    boolean hasWristData;
                    if (hook.isSyncEnabled("health_sync_wrist")) {
                        TaggedList readings = source.collectReadings();
                        // Wrist data is present when either reading list is non-empty or wrist
                        // temperature data exists. For example, two empty lists plus temperature
                        // data still give true.
                        hasWristData = !(readings.entries.isEmpty() && readings.extras.isEmpty() && !source.hasWristTemperatureData());
                    } else {
                        hasWristData = false;
                    }
                    SettingsSnapshot capabilities = new SettingsSnapshot(ssoid, hasWatchHrv, hasWristData, hasNativeStress, hook.collectCapabilities(ssoid));
                    hook.mainHandler.post(new MainThreadTask(hook, ssoid, capabilities, activity, (byte) 10));
                }
                catch (Exception exception) {
                    Throwable failure = exception;
                    // Walks to the root cause, so the log names the underlying exception class and
                    // its top stack frame, or unknown when the trace is empty.
                    while (failure.getCause() != null) {
                        failure = failure.getCause();
                    }
                    Logger.log(new StringBuilder("HEALTH_SYNC_CAPABILITY_READ_FAILED error=")
                            .append(failure.getClass().getSimpleName()).append(" at=")
                            .append(failure.getStackTrace().length == 0 ? "unknown" : (Object) failure.getStackTrace()[0])
                            .toString(), 4);
                }
                return;
            }
            case 12: {
                HealthSyncCardHook hook = (HealthSyncCardHook) first;
                Activity activity = (Activity) second;
                // Skips the scan when the hook is closed or the activity is destroyed.
                if (!(hook.closed || activity.isDestroyed())) {
                    hook.scanCards(activity.getWindow().getDecorView());
                }
                return;
            }
            case 13: {
                PhoneStepSync owner = (PhoneStepSync) first;
                // The source is held weakly, so get may return null after collection, and that
                // null is passed on to pauseSource.
                Reference reference = (WeakReference) second;
                if (owner.isSyncEnabled()) {
                    owner.pauseSource(reference.get());
                }
                return;
            }
            case 14: {
                ActivityRenderer renderer = (ActivityRenderer) first;
                OverlayPanel panel = (OverlayPanel) second;
                // The anchor leaves pendingViews whether or not rendering happens.
                renderer.pendingViews.remove(panel.anchorView);
                Activity activity = panel.activity;
                if (renderer.isRenderable(activity) && panel.anchorView.isAttachedToWindow()) {
                    try {
                        renderer.renderOverlay(panel);
                    }
                    catch (Exception exception) {
                        // A render failure is logged and the whole activity is reset through
                        // resetActivity.
                        ActivityRenderer.logFailure("RENDER", exception);
                        renderer.resetActivity(activity);
                    }
                }
                return;
            }
            case 15: {
                ActivityRenderer renderer = (ActivityRenderer) first;
                Activity activity = (Activity) second;
                WristTemperatureSource manager = renderer.healthManager;
                try {
                    // Collects readings and the wrist temperature flag, then posts them to
                    // mainHandler as a DispatchRunnable. A read failure is only logged.
                    TaggedList readings = manager.collectReadings();
                    boolean wristTemperature = manager.hasWristTemperatureData();
                    renderer.mainHandler.post(new DispatchRunnable(renderer, activity, readings, wristTemperature));
                }
                catch (Exception exception) {
                    ActivityRenderer.logFailure("READ", exception);
                }
                return;
            }
            case 16: {
                ActivityRenderer renderer = (ActivityRenderer) first;
                // Undoes everything the renderer applied. The finally block counts down the latch
                // even if a step throws, so a waiting thread is always released.
                CountDownLatch latch = (CountDownLatch) second;
                CopyOnWriteArrayList listeners = renderer.listeners;
                WeakHashMap titles = renderer.titles;
                WeakHashMap menus = renderer.menus;
                WeakHashMap views = renderer.views;
                WeakHashMap overlays = renderer.overlays;
                try {
                    // Overlays are destroyed here, but the map is not cleared until the end,
                    // because the reload pass below iterates the same panels.
                    for (OverlayPanel panel : (Collection<OverlayPanel>) overlays.values()) {
                        renderer.destroyOverlay(panel);
                    }
                    for (View view : (Collection<View>) views.values()) {
                        ViewParent parent = view.getParent();
                        if (!(parent instanceof ViewGroup)) continue;
                        ((ViewGroup)parent).removeView(view);
                    }
                    views.clear();
                    renderer.cachedIcons.clear();
                    menus.values().forEach(new ActionConsumer((byte) 7));
                    menus.clear();
                    // Saved titles are restored by calling setTitle reflectively on each key. A
                    // failure is logged and the remaining titles are still restored.
                    for (Map.Entry entry : (Set<Map.Entry>) titles.entrySet()) {
                        try {
                            DatabaseHandle.invokeReflective(entry.getKey(), "setTitle", new Class[]{CharSequence.class}, entry.getValue());
                        }
                        catch (Exception exception) {
                            ActivityRenderer.logFailure("TITLE_RESTORE", exception);
                        }
                    }
                    titles.clear();
                    listeners.forEach(new ActionConsumer((byte) 3));
                    listeners.clear();
                    for (OverlayPanel panel : (Collection<OverlayPanel>) overlays.values()) {
                        // Only panels that are still attached, in activities neither finishing nor
                        // destroyed, get initData invoked on their owner and their options menu
                        // invalidated.
                        if (!panel.anchorView.isAttachedToWindow() || panel.activity.isFinishing() || panel.activity.isDestroyed()) continue;
                        try {
                            DatabaseHandle.invokeReflective(panel.owner, "initData", new Class[0]);
                            panel.activity.invalidateOptionsMenu();
                        }
                        catch (Exception exception) {
                            ActivityRenderer.logFailure("NATIVE_RELOAD", exception);
                        }
                    }
                    // The tracking collections are cleared last, after the reload pass has used
                    // the overlays map.
                    renderer.renderedViews.clear();
                    renderer.hiddenViews.clear();
                    renderer.activityStates.clear();
                    overlays.clear();
                    renderer.pendingRestores.clear();
                    renderer.lastKnown.clear();
                    renderer.pendingViews.clear();
                }
                finally {
                    latch.countDown();
                }
                return;
            }
            case 17: {
                BundleHandler transceiver = (BundleHandler) first;
                transceiver.handleBundle((Bundle)second);
                return;
            }
            case 18: {
                LiveCardManager bridge = (LiveCardManager) first;
                HookRecord pending = (HookRecord) second;
                // A null record is ignored. A record outside the tap window, judged from both its
                // wall clock and its elapsed realtime, is dropped.
                if (pending != null) {
                    Object[] args = pending.args;
                    if (AppUtils.isWithinTapWindow(pending.wallTimeMillis, pending.elapsedRealtimeMillis, System.currentTimeMillis(), SystemClock.elapsedRealtime())) {
                        // Two arguments mean a removal, with the change type first and the card
                        // key second. Otherwise the three arguments are an int, a string and a
                        // byte payload for onPushReceived.
                        if (args.length == 2) {
                            int changeType = (Integer) args[0];
                            bridge.onCardRemoved((String)args[1], changeType);
                        } else {
                            bridge.onPushReceived(
                                    (Integer)args[0],
                                    (String)args[1],
                                    (byte[])args[2]
                            );
                        }
                    }
                }
                return;
            }
            case 19:
                installHrvHooks();
                return;
            case 20: {
                WatchLinkModule module = (WatchLinkModule) first;
                AtomicBoolean started = (AtomicBoolean) second;
                // Continues only once an application context exists. compareAndSet ensures
                // installHealthSync runs at most once, however often this task runs.
                Context hostContext = WatchLinkModule.currentApplicationContext();
                Logger.log("HEALTH_SYNC_BOOTSTRAP_APPLICATION available=" + (hostContext != null), Log.INFO);
                if (hostContext != null && started.compareAndSet(false, true)) {
                    module.appContext = hostContext;
                    module.hostClassLoader = hostContext.getClassLoader();
                    module.installHealthSync(hostContext, module.hostClassLoader);
                    Logger.log("HEALTH_SYNC_APPLICATION_READY deferred=true", Log.INFO);
                }
                return;
            }
            case 21: {
                AtomicBoolean responded = (AtomicBoolean) first;
                ConsumerTask callback = (ConsumerTask) second;
                // Sends HEALTH_UNREACHABLE only if nothing has flipped the flag yet, so anything
                // else sharing the flag and this path never both answer the callback.
                if (responded.compareAndSet(false, true)) {
                    callback.accept(new SyncOutcome(-1, "HEALTH_UNREACHABLE", false));
                }
                return;
            }
        }
        // The holder records the observable and subscribes itself, unless it is already closed.
        ListenerHolder holder = (ListenerHolder) first;
        Observable observable = (Observable) second;
        if (!holder.closed) {
            holder.value = observable;
            observable.observe(holder);
        }
    }

    /**
     * Installs the HRV hooks for this process. In the com.heytap.health process it hooks a
     * repository method found by dex scanning, plus DataReadOption.setDataTable. In any other
     * process it hooks a store method and SupportSQLiteQueryBuilder's selection and groupBy.
     * started stays true while hooks are added, and the closed checks then release the hooks if
     * close was requested in the meantime.
     */
    @SneakyThrows
    private final void installHrvHooks() {
        WatchLinkModule module = (WatchLinkModule) this.first;
        HealthSyncHooks holder = (HealthSyncHooks) this.second;
        boolean hostApp = "com.heytap.health".equals(module.processName);
        holder.started = true;
        try {
            // The early return still passes through finally, which resets started and closes the
            // holder.
            if (holder.closed) {
                return;
            }
            Class<?> readOptionClass = Class.forName("com.heytap.databaseengine.option.DataReadOption", false, holder.classLoader);
            ApplicationInfo applicationInfo = holder.context.getApplicationInfo();
            ArrayList<String> sourceDirs = new ArrayList<String>();
            sourceDirs.add(applicationInfo.sourceDir);
            String[] splitSourceDirs = applicationInfo.splitSourceDirs;
            // splitSourceDirs is null for an app without splits, and then only the base APK is
            // scanned.
            if (splitSourceDirs != null) {
                sourceDirs.addAll(CollectionFactory.toUnmodifiableList(splitSourceDirs));
            }
            // Scans the dex files of the base and split APKs, using a ConfigStore named
            // ohealth_ui, and yields a map from role names to member references.
            HashMap discoveredMembers = HealthUiClassFinder.scanDexFiles(new ClassMapStore(holder.context, "ohealth_ui"), (String[]) sourceDirs.toArray(new ArrayAllocator((byte) 3)));
            holder.installSqlHooks(discoveredMembers, hostApp);
            holder.startCloudPolicy(hostApp);
            if (hostApp) {
                String repositoryRef = (String) discoveredMembers.get("HrvRepository");
                if (repositoryRef == null) {
                    throw new IllegalStateException("HRV_REPOSITORY_UNAVAILABLE");
                }
                // The reference has the form class#method. For example, a.b.C#load resolves class
                // a.b.C and method load taking long, long, int and HrvDataType. A value without #
                // makes parts[1] throw, and the catch handles that like any other failure.
                String[] parts = repositoryRef.split("#");
                Class<?> repositoryClass = Class.forName(parts[0], false, holder.classLoader);
                String methodName = parts[1];
                Class<?>[] parameterTypes = new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Class.forName("com.heytap.health.hrv.hrv.util.HrvDataType", false, holder.classLoader)};
                Method repositoryMethod = repositoryClass.getDeclaredMethod(methodName, parameterTypes);
                holder.hookHandles.add(WatchLinkUtils2.hookWithId(holder.module, repositoryMethod, "healthsync.hrv.repository").intercept(new HealthSyncHooker(holder, (byte) 4)));
                Method dataTableRequestMethod = readOptionClass.getDeclaredMethod("setDataTable", Integer.TYPE);
                holder.hookHandles.add(WatchLinkUtils2.hookWithId(holder.module, dataTableRequestMethod, "healthsync.hrv.request").intercept(new HealthSyncHooker(holder, (byte) 5)));
            } else {
                Class<?> storeClass = Class.forName("com.heytap.databaseengineservice.store.business.physicalmental.PhysicalMentalStatStore", false, holder.classLoader);
                List<Method> matches = Arrays.stream(storeClass.getDeclaredMethods()).filter(new MemberPredicate(readOptionClass, (byte) 2)).toList();
                // Exactly one store method must match the first predicate. Zero or several matches
                // abort the installation.
                if (matches.size() != 1) {
                    throw new IllegalStateException("HRV_STORE_CONTRACT");
                }
                // Matches for the sleep average are combined by AmbiguousMethodResolver, and an
                // empty stream throws through orElseThrow.
                Method sleepAverageMethod = (Method) Arrays.stream(storeClass.getDeclaredMethods()).filter(new MemberPredicate(readOptionClass, (byte) 3)).reduce(new AmbiguousMethodResolver()).orElseThrow(new DefaultValueSupplier((byte) 1));
                holder.hookHandles.add(WatchLinkUtils2.hookWithId(holder.module, sleepAverageMethod, "healthsync.hrv.sleep.average").intercept(new HealthSyncHooker(holder, (byte) 0)));
                Class<?> queryBuilderClass = Class.forName("androidx.sqlite.db.SupportSQLiteQueryBuilder", false, holder.classLoader);
                holder.hookHandles.add(WatchLinkUtils2.hookWithId(holder.module, queryBuilderClass.getDeclaredMethod("selection", String.class, Object[].class), "healthsync.hrv.filter").intercept(new HealthSyncHooker(holder, (byte) 1)));
                holder.hookHandles.add(WatchLinkUtils2.hookWithId(holder.module, queryBuilderClass.getDeclaredMethod("groupBy", String.class), "healthsync.hrv.sleep.group").intercept(new HealthSyncHooker(holder, (byte) 2)));
                holder.hookHandles.add(WatchLinkUtils2.hookWithId(holder.module, matches.get(0), "healthsync.hrv.store").intercept(new HealthSyncHooker(holder, (byte) 3)));
            }
            // If close was requested while hooks were being added, close releases the hooks just
            // installed.
            if (holder.closed) {
                holder.close();
                return;
            }
            Logger.log("HEALTH_SYNC_HRV_UI_READY process=" + (hostApp ? "main" : "daemon"), Log.INFO);
            return;
        }
        catch (Exception exception) {
            // Any failure unhooks everything installed so far, so no partial set stays active. It
            // then logs the root cause's class and top method name.
            for (XposedInterface.HookHandle handle : (CopyOnWriteArrayList<XposedInterface.HookHandle>) holder.hookHandles) {
                handle.unhook();
            }
            holder.hookHandles.clear();
            Throwable failure = exception;
            while (failure.getCause() != null) {
                failure = failure.getCause();
            }
            Logger.log("HEALTH_SYNC_HRV_UI_UNAVAILABLE error=" + failure.getClass().getSimpleName() + " site=" + (failure.getStackTrace().length > 0 ? failure.getStackTrace()[0].getMethodName() : "unknown"), Log.INFO);
            return;
        }
        finally {
            // Resetting started before checking closed lets a close requested during installation
            // run here.
            holder.started = false;
            if (holder.closed) {
                holder.close();
            }
        }
    }
}
