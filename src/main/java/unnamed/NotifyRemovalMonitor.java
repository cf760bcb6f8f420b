/*
 * Removal sync in the health app (notify_removal_sync_enabled): a notification cleared on the
 * phone is cleared on the watch too. The push path's hooks (NotificationHooker) remember each push
 * request under the handle the host returns (requestsByHandle) and file what went to the watch in
 * removalCache, one entry per notification key, scoped to the connected watch (the cache's user
 * is the watch identity). The daemon reports posts and removals as
 * <APP>.NOTIFICATION_REMOVAL_EVENT (WatchLinkReceiver type 8, DispatchTask kind 21); a removal is
 * remembered in healthState and, 200 ms later, DispatchRetryTask kind 0 hands it to
 * submitRemoval, which sends the host's own delete (ACTION_NOTIFICATION_DELETE to its
 * HandleIntentService) for each record delivered to that watch. A removal whose watch is not the
 * connected one waits in pendingDeletes; RefreshScheduler flushes them every 5 s while the switch
 * is on and the watch is connected (BooleanResultConsumer, BatteryAlertConsumer).
 */
package unnamed;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class NotifyRemovalMonitor {
    public final Context context;
    public final SettingsCache settings;
    /** The host's device list; the connected watch's MAC is the identity records are filed under. */
    public final DeviceCatalog devices;
    public final ScheduledThreadPoolExecutor scheduler;
    public final RecordCache removalCache = new RecordCache();
    /** Push requests by the handle the host returned for them; guarded by this. */
    public final HashMap requestsByHandle = new HashMap();
    /**
     * The push request whose guarded call runs on this thread. The hook reads it as the outer
     * request (currentRequest) and sets it around the original call (reentryGuard): one thread
     * local under both names.
     */
    public final ThreadLocal reentryGuard = new ThreadLocal();
    public final ThreadLocal currentRequest = reentryGuard;
    /** Notification keys removed on the phone, with their post times. */
    public final RemovedKeys healthState = new RemovedKeys();
    /** Removals waiting for their watch, by notification key; guarded by this. */
    public final LinkedHashMap pendingDeletes = new LinkedHashMap();
    /** The periodic flush (RefreshScheduler mode 0), null while none runs; guarded by this. */
    public Future pendingTask;
    public volatile boolean active;
    /** Removal events stamped (elapsed realtime) before this are stale. */
    public volatile long resetAt;
    /** The watch identity the last capability check found, normalized; null without a watch. */
    public volatile String activeIdentity;
    /** Until this elapsed time the wire traffic is this monitor's own delete. */
    public volatile long suppressUntil;
    /** The daemon's removal events (WatchLinkReceiver type 8), registered while running. */
    public WatchLinkReceiver receiver;

    public NotifyRemovalMonitor(Context context, SettingsCache settings, DeviceCatalog devices, ScheduledThreadPoolExecutor scheduler) {
        this.context = context;
        this.settings = settings;
        this.devices = devices;
        this.scheduler = scheduler;
    }

    public void start() {
        active = true;
        resetAt = SystemClock.elapsedRealtime();
        // The action as WatchLinkReceiver type 8 checks it.
        WatchLinkReceiver events = new WatchLinkReceiver(this, (byte) 8);
        context.registerReceiver(events, new IntentFilter("io.github.exampledev.watchlink.NOTIFICATION_REMOVAL_EVENT"),
                Context.RECEIVER_NOT_EXPORTED);
        receiver = events;
        // notify_removal_sync_enabled switched off clears the records, on refreshes them.
        settings.cachedState = new BooleanResultConsumer(this, (byte) 0);
        postSafely(new RefreshScheduler(this, (byte) 1));
    }

    public void release() {
        active = false;
        WatchLinkReceiver events = receiver;
        receiver = null;
        if (events != null) {
            try {
                context.unregisterReceiver(events);
            } catch (IllegalArgumentException ignored) {
            }
        }
        clearState();
    }

    public boolean isEnabled() {
        return active && settings.getFlag("notify_removal_sync_enabled");
    }

    /**
     * Whether an event from the daemon is taken: a removal always while running (the key is
     * remembered even with the switch off), a post only while the switch is on.
     */
    public boolean shouldMonitorDisconnect(boolean removed) {
        return active && (removed || isEnabled());
    }

    /** True for a short while after this monitor submitted a delete. */
    public boolean isSuppressed() {
        return SystemClock.elapsedRealtime() < suppressUntil;
    }

    public static String describePackage(String packageName) {
        return "package=" + (packageName == null || packageName.isEmpty() ? "UNKNOWN" : packageName);
    }

    public void postSafely(Runnable task) {
        try {
            scheduler.execute(task);
        } catch (RejectedExecutionException ignored) {
        }
    }

    /** Files a push request under the host's handle for it; at most 64 are kept. */
    public synchronized void rememberRequest(Object handle, RemovalRequest request) {
        if (handle == null || request == null) {
            return;
        }
        requestsByHandle.put(handle, request);
        if (requestsByHandle.size() > 64) {
            requestsByHandle.remove(requestsByHandle.keySet().iterator().next());
        }
    }

    /**
     * A push the host confirmed for the watch identity (listener attempt n): the request's
     * notification becomes a delivery record of that watch, which a later removal clears.
     */
    public void captureRemoval(RemovalRequest request, String identity, int attempt) {
        if (!isEnabled() || request == null || request.identity == null || identity == null) {
            return;
        }
        removalCache.putRecord(request.identity, identity, SystemClock.elapsedRealtime());
        Logger.log("HEALTH_NOTIFY_REMOVAL_CAPTURED source=PHONE attempt=" + attempt, Log.INFO);
    }

    /** Reads the connected watch again; its MAC becomes the cache's user and the active identity. */
    public void refreshCapability() {
        WifiDeviceSnapshot device = devices == null ? WifiDeviceSnapshot.EMPTY : devices.findDeviceInfo();
        String identity = device.connected && device.mac != null && !device.mac.isEmpty()
                ? device.mac.trim().toUpperCase(java.util.Locale.ROOT) : null;
        removalCache.setUser(identity);
        if (identity == null ? activeIdentity != null : !identity.equals(activeIdentity)) {
            Logger.log("HEALTH_NOTIFY_REMOVAL_IDENTITY source=PHONE result=" + (identity == null ? "NONE" : "READY"), Log.INFO);
        }
        activeIdentity = identity;
    }

    /** The identity of the watch removals go to now, null without one. */
    public String currentIdentity() {
        String identity = activeIdentity;
        synchronized (removalCache) {
            return identity != null && identity.equals(removalCache.currentUser) ? identity : null;
        }
    }

    /** The watch went away or the switch went off: nothing pending stays. */
    public void clearState() {
        synchronized (this) {
            if (pendingTask != null) {
                pendingTask.cancel(false);
                pendingTask = null;
            }
            requestsByHandle.clear();
            pendingDeletes.clear();
        }
        activeIdentity = null;
        removalCache.setUser(null);
    }

    /** Everything goes, and removal events stamped before now are stale. */
    public void resetAll() {
        clearState();
        resetAt = SystemClock.elapsedRealtime();
        synchronized (removalCache) {
            removalCache.entries.clear();
            removalCache.lastTimestamp = 0L;
        }
        healthState.clear();
    }

    /** Sends the deletes waiting for the watch that is connected now. */
    public void flushPending() {
        if (!isEnabled()) {
            return;
        }
        refreshCapability();
        String identity = currentIdentity();
        if (identity == null) {
            return;
        }
        ArrayList<PendingDelete> due = new ArrayList<>();
        synchronized (this) {
            Iterator it = pendingDeletes.values().iterator();
            while (it.hasNext()) {
                PendingDelete delete = (PendingDelete) it.next();
                // A removal older than a day is not sent any more.
                if (SystemClock.elapsedRealtime() - delete.removedAt >= 86400000L) {
                    it.remove();
                } else if (identity.equals(delete.identity)) {
                    it.remove();
                    due.add(delete);
                }
            }
        }
        for (PendingDelete delete : due) {
            submitRemoval(delete.key, delete.postTime, delete.identity);
        }
    }

    /**
     * Clears on the watch the records of one removed notification that went to the watch
     * identity; while another watch (or none) is connected the removal waits.
     */
    public void submitRemoval(String key, long postTime, String identity) {
        if (!isEnabled() || !healthState.isRemoved(key, postTime)) {
            return;
        }
        if (!identity.equals(currentIdentity())) {
            synchronized (this) {
                pendingDeletes.put(key, new PendingDelete(key, postTime, identity, SystemClock.elapsedRealtime()));
                while (pendingDeletes.size() > 64) {
                    pendingDeletes.remove(pendingDeletes.keySet().iterator().next());
                }
            }
            Logger.log("HEALTH_NOTIFY_REMOVAL_UNAVAILABLE source=PHONE reason=WATCH_CHANGED", Log.INFO);
            return;
        }
        List records = removalCache.getCachedRecords(postTime, SystemClock.elapsedRealtime(), key, identity);
        int sent = 0;
        for (Object record : records) {
            if (sendDelete((NotificationIdentity) record)) {
                sent++;
            }
        }
        Logger.log("HEALTH_NOTIFY_REMOVAL_" + (sent > 0 ? "SUBMITTED" : "SKIPPED") + " source=PHONE count=" + sent, Log.INFO);
    }

    /**
     * The host's delete for one delivered record (its key, package, id and post time), through the
     * same intent service the pushes go through.
     */
    public boolean sendDelete(NotificationIdentity record) {
        Intent delete = new Intent("com.huawei.bone.ACTION_NOTIFICATION_DELETE")
                .setComponent(new ComponentName("com.huawei.health", "com.huawei.hwdevice.phoneprocess.service.HandleIntentService"))
                .putExtra("data_extra_noty_key", record.packageName)
                .putExtra("notification_key", record.packageName)
                .putExtra("packagename", record.tag)
                .putExtra("data_noty_id", record.iconResId)
                .putExtra("data_extra_noty_posttime", record.timestamp);
        suppressUntil = SystemClock.elapsedRealtime() + 5000L;
        try {
            return context.startService(delete) != null;
        } catch (RuntimeException e) {
            Logger.logError(e instanceof BackgroundServiceStartNotAllowedException
                    ? "HEALTH_NOTIFY_REMOVAL_UNAVAILABLE" : "HEALTH_NOTIFY_REMOVAL_FAILED", e);
            return false;
        }
    }

    /** Keys removed on the phone with their post times, newest last; at most 256. */
    public static final class RemovedKeys {
        public final LinkedHashMap<String, Long> removed = new LinkedHashMap<>();

        public synchronized void markRemoved(String key, long postTime) {
            if (key == null) {
                return;
            }
            removed.remove(key);
            removed.put(key, postTime);
            while (removed.size() > 256) {
                removed.remove(removed.keySet().iterator().next());
            }
        }

        public synchronized boolean isRemoved(String key, long postTime) {
            Long time = key == null ? null : removed.get(key);
            return time != null && time == postTime;
        }

        public synchronized void clear() {
            removed.clear();
        }
    }

    /** One removal waiting for its watch. */
    public static final class PendingDelete {
        public final String key;
        public final long postTime;
        public final String identity;
        public final long removedAt;

        public PendingDelete(String key, long postTime, String identity, long removedAt) {
            this.key = key;
            this.postTime = postTime;
            this.identity = identity;
            this.removedAt = removedAt;
        }
    }
}
