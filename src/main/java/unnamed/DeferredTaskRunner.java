/*
 * A single Runnable that carries one of several deferred jobs, chosen by the kind byte, with
 * target, arg and flag reinterpreted for each kind. The jobs are: logging a notification-removal
 * wire event, sending a removal broadcast, issuing a Wi-Fi sync query with a timeout, writing one
 * or many remote preferences, querying or refreshing HotReloadManager, and binding a card view.
 * Preference writes and the refresh publish HotReloadManager state and report back through a
 * callback. The write results are posted to the main looper. The constructor used fixes the kind
 * and the field meanings, so a mismatched kind fails with a ClassCastException in run.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class DeferredTaskRunner implements Runnable {
    public final Object target;
    public final Object arg;
    public final boolean flag;
    /**
     * Selects the branch in run; any value other than 0 to 6 falls through to the card-binding
     * default.
     */
    public final byte kind;

    /**
     * Always builds a kind 6 refresh. The context goes into target and the callback into arg,
     * which is the opposite slot order from kind 4.
     */
    public DeferredTaskRunner(ConsumerTask callback, Context context, boolean force) {
        this.kind = (byte) 6;
        this.flag = force;
        this.target = context;
        this.arg = callback;
    }

    @Override
    public final void run() {
        // Result for the preference-write kinds. It stays false when the service is absent or not
        // ready, when the commit fails, or when a RuntimeException is caught.
        boolean saved = false;
        switch (this.kind) {
            case 0:
                NotifyRemovalMonitor monitor = (NotifyRemovalMonitor) this.target;
                String identity = (String) this.arg;
                boolean observed = this.flag;
                // Throws NullPointerException for a null monitor before any other work.
                Objects.requireNonNull(monitor);
                try {
                    // Logs only while the monitor is suppressed and the normalized identity
                    // matches the active one. A null identity, or any exception during the check,
                    // ends the task without logging.
                    if (!monitor.isSuppressed() || identity == null || !WatchLinkUtils.normalize(identity).equals(monitor.activeIdentity)) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                Logger.log("HEALTH_NOTIFY_REMOVAL_WIRE source=PHONE result=".concat(observed ? "RX_OBSERVED" : "SDK_OUTBOUND"), Log.INFO);
                return;
            case 1:
                NotificationRemovalReporter reporter = (NotificationRemovalReporter) this.target;
                boolean removed = this.flag;
                Intent intent = (Intent) this.arg;
                // shouldReport decides from the removed flag. Broadcast failures are logged and
                // not rethrown, so they never reach the executing thread.
                if (reporter.shouldReport(removed)) {
                    try {
                        TimeWindows.sendBroadcast(reporter.context, intent);
                        return;
                    } catch (RuntimeException e) {
                        Logger.logError("HEALTH_NOTIFY_REMOVAL_FAILED", e);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                WifiSyncManager syncManager = (WifiSyncManager) this.target;
                String source = (String) this.arg;
                boolean userInitiated = this.flag;
                // Automatic syncs also need the stored auto-sync setting; a user-initiated sync
                // skips that check. Only user-initiated syncs update the visible status on the
                // exits below.
                if (syncManager.started && (userInitiated || syncManager.settings.getBoolean("wifi_auto_sync_enabled"))) {
                    if (!WatchLinkUtils.isReachable(syncManager.context, SystemAppPackage.WIRELESS_SETTINGS)) {
                        if (userInitiated) {
                            syncManager.setStatus("WIRELESS_UNANSWERED", "AUTO_1B");
                        }
                        return;
                    }
                    DeviceCatalog deviceCatalog = syncManager.watchLink;
                    // A null watch link is treated the same as a connected watch.
                    if (deviceCatalog == null || deviceCatalog.findDeviceInfo().connected) {
                        long now = SystemClock.elapsedRealtime();
                        Iterator it = syncManager.pendingRequests.entrySet().iterator();
                        // Drop requests that have been pending for more than 15 seconds
                        while (it.hasNext()) {
                            ScheduledTask staleTask = (ScheduledTask) ((Map.Entry) it.next()).getValue();
                            // The age is measured on the elapsedRealtime clock, so delayMillis
                            // must hold an elapsedRealtime stamp. Stale timeouts are cancelled
                            // without interrupting one that is already running.
                            if (now - staleTask.delayMillis > 15000) {
                                Future staleFuture = staleTask.future;
                                if (staleFuture != null) {
                                    staleFuture.cancel(false);
                                }
                                it.remove();
                            }
                        }
                        String requestId = UUID.randomUUID().toString();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Both the wall-clock time and the monotonic sentAt are sent in the query
                        // intent.
                        long sentAt = SystemClock.elapsedRealtime();
                        if (userInitiated) {
                            syncManager.setStatus("SENDING", "AUTO_1B");
                        }
                        // The request is registered with a 4500 ms timeout task before the
                        // broadcast, so it is already tracked when the query goes out. The same
                        // requestId is used to undo the registration on failure.
                        syncManager.pendingRequests.put(requestId, new ScheduledTask(requestId, sentAt, userInitiated, syncManager.executor.schedule(new DeferredJob(syncManager, requestId, (byte) 3), 4500, TimeUnit.MILLISECONDS)));
                        try {
                            BroadcastHelper.broadcast(syncManager.context, WatchLinkIntents.buildQueryIntent(currentTimeMillis, sentAt, requestId, source), BroadcastHelper.withShareIdentity(BroadcastOptions.makeBasic()).toBundle());
                            Logger.log("WIFI_1B_QUERY_SENT", Log.INFO);
                            return;
                        } catch (RuntimeException e) {
                            // Undoes the registration so a failed request leaves behind no entry
                            // and no pending timeout.
                            ScheduledTask removedTask = (ScheduledTask) syncManager.pendingRequests.remove(requestId);
                            if (removedTask != null) {
                                Future queuedFuture = removedTask.future;
                                if (queuedFuture != null) {
                                    queuedFuture.cancel(false);
                                }
                            }
                            if (userInitiated) {
                                syncManager.setStatus("FAILED", "AUTO_1B");
                            }
                            Logger.logError("WIFI_1B_QUERY_FAILED", e);
                            return;
                        }
                    } else if (userInitiated) {
                        syncManager.setStatus("WATCH_DISCONNECTED", "AUTO_1B");
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                String key = (String) this.arg;
                boolean enabled = this.flag;
                Consumer callback = (Consumer) this.target;
                HotReloadManager.ensureLoaded();
                IHealthSyncService service = HotReloadManager.service;
                if (service != null && HotReloadManager.isServiceReady(service)) {
                    try {
                        SharedPreferences.Editor editor = service.getPreferences().edit().putBoolean(key, enabled);
                        // Toggling the master switch also creates a fresh random grant when
                        // enabling, removes the grant when disabling, and always clears
                        // health_sync_enabled.
                        if ("health_sync_all_enabled".equals(key)) {
                            if (enabled) {
                                editor.putString("health_sync_grant", UUID.randomUUID().toString());
                            } else {
                                editor.remove("health_sync_grant");
                            }
                            editor.putBoolean("health_sync_enabled", false);
                        }
                        // commit writes synchronously and returns whether it succeeded. The
                        // in-memory cache is merged and published only after a successful write,
                        // so it never gets ahead of storage.
                        saved = editor.putLong("updated_at", System.currentTimeMillis()).commit();
                        if (saved) {
                            HotReloadManager.prefsLoaded = true;
                            HotReloadManager.remotePrefs = HotReloadManager.remotePrefs.merge(CollectionFactory.singleBooleanMap(key, enabled));
                            Logger.log("REMOTE_PREFS_SAVED", Log.INFO);
                            HotReloadManager.publishState();
                        }
                    } catch (RuntimeException e) {
                        Logger.logError("REMOTE_PREFS_WRITE_FAILED", e);
                    }
                }
                // The callback always runs on the main thread, and gets false on every failure
                // path.
                new Handler(Looper.getMainLooper()).post(new ImageSaveResult(callback, saved, (byte) 1));
                return;
            case 4:
                ConsumerTask task = (ConsumerTask) this.target;
                Context context = (Context) this.arg;
                boolean force = this.flag;
                EventConsumer2 resultConsumer = new EventConsumer2(task, (byte) 8);
                try {
                    HotReloadManager.ensureLoaded();
                    HotReloadManager.queryService(context, HotReloadManager.service, force, resultConsumer);
                    return;
                } catch (LinkageError | RuntimeException e) {
                    Logger.logError("HOT_RELOAD_QUERY_FAILED", e);
                    resultConsumer.accept(new ReloadResult("QUERY_FAILED", Collections.emptyMap()));
                    return;
                }
            case 5:
                List keys = (List) this.target;
                boolean enabledAll = this.flag;
                Consumer listCallback = (Consumer) this.arg;
                HotReloadManager.ensureLoaded();
                IHealthSyncService listService = HotReloadManager.service;
                if (listService != null && HotReloadManager.isServiceReady(listService)) {
                    try {
                        // Every key gets the same value, and the grant handling of kind 3 does not
                        // apply here. An empty list still commits the updated_at timestamp.
                        SharedPreferences.Editor listEditor = listService.getPreferences().edit();
                        Iterator keyIterator = keys.iterator();
                        while (keyIterator.hasNext()) {
                            listEditor.putBoolean((String) keyIterator.next(), enabledAll);
                        }
                        saved = listEditor.putLong("updated_at", System.currentTimeMillis()).commit();
                        if (saved) {
                            HotReloadManager.prefsLoaded = true;
                            // The cache merge mirrors the write: every key maps to enabledAll.
                            HashMap values = new HashMap();
                            Iterator valueIterator = keys.iterator();
                            while (valueIterator.hasNext()) {
                                values.put((String) valueIterator.next(), enabledAll);
                            }
                            HotReloadManager.remotePrefs = HotReloadManager.remotePrefs.merge(values);
                            Logger.log("REMOTE_PREFS_SAVED", Log.INFO);
                            HotReloadManager.publishState();
                        }
                    } catch (RuntimeException e) {
                        Logger.logError("REMOTE_PREFS_WRITE_FAILED", e);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new ImageSaveResult(listCallback, saved, (byte) 3));
                return;
            case 6:
                boolean forceRefresh = this.flag;
                Context refreshContext = (Context) this.target;
                ConsumerTask stateCallback = (ConsumerTask) this.arg;
                try {
                    HotReloadManager.ensureLoaded();
                    // Local state is reloaded on every run; only the remote refresh is throttled.
                    HotReloadManager.reloadLocal();
                    long refreshTime = SystemClock.elapsedRealtime();
                    // An unforced refresh within 5000 ms of the last one is skipped. For example,
                    // a last refresh at 10000 and now at 13000 gives 3000, so there is no refresh.
                    // The stamp is updated before refresh runs, so a refresh that throws still
                    // counts.
                    if (!forceRefresh && refreshTime - HotReloadManager.lastRefreshTime < 5000) {
                        return;
                    }
                    HotReloadManager.lastRefreshTime = refreshTime;
                    HotReloadManager.refresh(refreshContext, refreshTime);
                    return;
                } finally {
                    HotReloadManager.publishState();
                    if (stateCallback != null) {
                        stateCallback.accept(HotReloadManager.state);
                    }
                }
            default:
                PhoneCardHooker hooker = (PhoneCardHooker) this.target;
                // The view is held weakly; if it has been collected, bindCard receives null.
                Reference reference = (WeakReference) this.arg;
                boolean visible = this.flag;
                hooker.bindCard((View) reference.get(), visible);
                return;
        }
    }

    /**
     * General constructors. The two differ only in parameter order, so callers can pass flag
     * before or after arg.
     */
    public DeferredTaskRunner(Object target, Object arg, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
    }

    public DeferredTaskRunner(Object target, boolean flag, Object arg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.arg = arg;
    }

    /**
     * Always builds a kind 3 single-key preference write.
     */
    public DeferredTaskRunner(String key, boolean enabled, Consumer callback) {
        int i = 3;
        this.kind = (byte) i;
        this.arg = key;
        this.flag = enabled;
        this.target = callback;
    }
}
