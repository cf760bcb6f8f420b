/*
 * Disconnect staging in the health app: while the watch is unreachable (not connected, or
 * Bluetooth off) a plain notification push is staged in queue instead of being lost, and once the
 * link is back the staged pushes are flushed to the watch (a kind-2 ConnectionNotifier, 350 ms
 * after scheduleFlush). WatchLinkReceiver type 5 feeds the connection state
 * (CONNECTION_STATE_CHANGED, read through connectStateMethod) and the Bluetooth adapter state;
 * HookDispatcher and DispatchTask apply the ENABLE/DISABLE commands of the setting
 * notify_disconnect_stage_enabled. ledger holds the burst-throttle entries of pushes.
 * Nothing is staged before started is set.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class HealthDisconnectNotifier {
    public final Context context;
    public final SettingsCache settings;
    /** Runs connection tasks and the delayed flush. */
    public final ScheduledExecutorService executor;
    /** The state of the hooked push call running on this thread (ReentrancyState), if any. */
    public final ThreadLocal dispatchContext = new ThreadLocal();
    /** The extras of the push whose original dispatch runs on this thread, if any. */
    public final ThreadLocal dispatchGuard = new ThreadLocal();
    /** Burst-throttle entries, cleared when throttling is switched off. */
    public final RepeatThrottle ledger = new RepeatThrottle((byte) 0);
    /** Staged pushes by dedupe key, ordered by their post time. */
    public final EntryCache queue = new EntryCache(new LongExtractor((byte) 0));
    /** The deviceinfo parcelable's connection-state getter, null when the host has none. */
    public volatile Method connectStateMethod;
    /** The host's notification receiver, held weakly. */
    public volatile Reference receiverRef;
    /** The scheduled flush, null when none is pending. */
    public volatile ScheduledFuture pendingFlush;
    public volatile boolean started;
    public volatile boolean deviceConnected = true;
    public volatile boolean bluetoothEnabled = true;
    /** The WeChat takeover's hooks, set while it runs: its look at each broadcast, its replay. */
    public volatile WechatTakeoverPredicate primaryListener;
    public volatile WeChatFilter wechatFilter;
    /** The sleep controller, whose silencing rules (shouldSuppress) make a push count as silent. */
    public volatile SleepDndController eventSink;

    public HealthDisconnectNotifier(Context context, SettingsCache settings, ScheduledExecutorService executor) {
        this.context = context;
        this.settings = settings;
        this.executor = executor;
    }

    /**
     * A push that a user sees as an ordinary notification: not a replay of a staged one and not
     * a WeChat proxy copy made by the module.
     */
    public static boolean isPlainPush(Bundle extras) {
        return !extras.getBoolean("watchlink_disconnect_replay", false)
                && !extras.getBoolean("watchlink_wechat_proxy", false);
    }

    /** The notification key of a push (data_extra_noty_key, else notification_key), "" when none. */
    public static String dedupeKey(Bundle extras) {
        String key = extras.getString("data_extra_noty_key");
        if (key == null || key.isEmpty()) {
            key = extras.getString("notification_key");
        }
        return key == null ? "" : key;
    }

    /** A staged push still to hand to the watch: it has a notification key and is no replay. */
    public final boolean shouldDeliver(Bundle extras) {
        return !dedupeKey(extras).isEmpty() && !extras.getBoolean("watchlink_disconnect_replay", false);
    }

    public final boolean isConnected() {
        return deviceConnected;
    }

    /** True while started, with the watch connected and Bluetooth on. */
    public final boolean isLinkReady() {
        return started && deviceConnected && bluetoothEnabled;
    }

    public final void setConnected(boolean connected) {
        deviceConnected = connected;
    }

    /** Reads the Bluetooth adapter's state again; no adapter, or no permission, counts as off. */
    public final void refreshBluetoothState() {
        boolean enabled;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            enabled = adapter != null && adapter.isEnabled();
        } catch (RuntimeException e) {
            enabled = false;
        }
        bluetoothEnabled = enabled;
    }

    /**
     * Stages a copy of the push while staging is on and the watch is unreachable; returns whether
     * it was staged (the caller then keeps it from the original receiver).
     */
    public final boolean stageNotification(Bundle extras) {
        if (!started || !settings.getFlag("notify_disconnect_stage_enabled") || isLinkReady()) {
            return false;
        }
        String key = dedupeKey(extras);
        if (key.isEmpty()) {
            return false;
        }
        Bundle copy = new Bundle(extras);
        boolean silent = copy.getBoolean("watchlink_silent_push", false) || copy.getInt("data_extra_reminder_status", 15) == 0;
        queue.put(key, copy, android.os.SystemClock.elapsedRealtime(), silent);
        return true;
    }

    /** A push deleted on the phone is no longer replayed. */
    public final void expireEntry(String key, long postTime) {
        synchronized (queue) {
            queue.entries.remove(key);
        }
    }

    /**
     * Whether staged pushes still wait for the link; when none do, a scheduled flush has nothing
     * left to send and is cancelled.
     */
    public final boolean isDisconnectAlertDue() {
        boolean waiting;
        synchronized (queue) {
            queue.evictExpired(android.os.SystemClock.elapsedRealtime());
            waiting = !queue.entries.isEmpty();
        }
        if (!waiting) {
            cancelScheduled();
        }
        return waiting;
    }

    /** Schedules one flush of the staged pushes 350 ms from now, unless one is pending. */
    public final synchronized void scheduleFlush() {
        if (pendingFlush == null && started) {
            pendingFlush = executor.schedule(new ConnectionNotifier(this, (byte) 2), 350L, TimeUnit.MILLISECONDS);
        }
    }

    public final synchronized void cancelScheduled() {
        ScheduledFuture flush = pendingFlush;
        pendingFlush = null;
        if (flush != null) {
            flush.cancel(false);
        }
    }

    /** Drops every staged push and the scheduled flush (staging switched off or stopped). */
    public final void reset() {
        cancelScheduled();
        synchronized (queue) {
            queue.entries.clear();
            queue.activeKey = null;
        }
    }
}
