/*
 * WeChat silent takeover in the watch's health app (wechat_silent_takeover_enabled_v2): a
 * plain WeChat push that the host is about to send to the watch (TakeoverTask, around the host's
 * push method) goes instead as the module's own copy, marked silent and as a proxy copy
 * (watchlink_wechat_proxy/_quiet, watchlink_silent_push, key prefixed "watchlink:"), through the
 * host's own push intent; the copies sent are kept in proxyCache so that a repeat of the same
 * notification is dropped and a newer one replaces the copy (its delete goes first).
 * The notification daemon (WatchLinkNotifier, in the host's listener process) holds the native
 * listener calls of WeChat notifications and asks here (its broadcasts reach WatchLinkReceiver
 * type 12, then onDaemonBroadcast): a hello carries its handoff binder (HANDOFF_V2); a post whose
 * notification already went out as a copy is taken (the daemon drops the native call, code 1 then
 * 3), any other is refused (code 2: the native call runs and its push comes through the takeover);
 * a remove deletes the copy on the watch. broadcastState tells the daemon this session and whether
 * it may hold calls (<APP>.wechat.SESSION_V1: session, ready, request, at, elapsed; ready false
 * releases every held call to the native path, which restoreNativeSwitch does).
 */
package unnamed;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class WechatNotificationProxy implements AutoCloseable {
    public static final String EVENT_ACTION = "io.github.exampledev.watchlink.wechat.EVENT_V1";
    public static final String SESSION_ACTION = "io.github.exampledev.watchlink.wechat.SESSION_V1";

    public final Context context;
    public final SettingsCache featureFlags;
    /** The disconnect staging that a push not taken over goes through. */
    public final HealthDisconnectNotifier healthChannel;
    public final ScheduledThreadPoolExecutor scheduler;
    public final ProxyCache proxyCache = new ProxyCache();
    /** When the state last went to the daemon and how long until it may go again. */
    public final NativeSwitch nativeProxy = new NativeSwitch();
    /** TRUE while the host's own push method runs again for a push not taken over. */
    public final ThreadLocal dispatchThreadLocal = new ThreadLocal();
    /** This run's session, which the daemon tags the calls it holds with. */
    public final String session = UUID.randomUUID().toString();
    public volatile boolean takeoverActive;
    /** Whether the watch was connected at the last connection event. */
    public volatile boolean restorePending = true;
    /** The daemon's handoff binder from its last hello, null before one. */
    public volatile IBinder daemon;
    public WatchLinkReceiver receiver;

    public WechatNotificationProxy(Context context, SettingsCache featureFlags, HealthDisconnectNotifier healthChannel,
            ScheduledThreadPoolExecutor scheduler) {
        this.context = context;
        this.featureFlags = featureFlags;
        this.healthChannel = healthChannel;
        this.scheduler = scheduler;
    }

    public void start() {
        takeoverActive = featureFlags.getFlag("wechat_silent_takeover_enabled_v2");
        WatchLinkReceiver events = new WatchLinkReceiver(this, (byte) 12);
        context.registerReceiver(events, new IntentFilter(EVENT_ACTION), Context.RECEIVER_NOT_EXPORTED);
        receiver = events;
        broadcastState(true, true);
    }

    @Override
    public void close() {
        WatchLinkReceiver events = receiver;
        receiver = null;
        if (events != null) {
            try {
                context.unregisterReceiver(events);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (takeoverActive) {
            restoreNativeSwitch();
        }
        takeoverActive = false;
    }

    /** The push's notification key, null when it has none. */
    public static String extractNotificationKey(Bundle push) {
        String key = HealthDisconnectNotifier.dedupeKey(push);
        return key.isEmpty() ? null : key;
    }

    /** A plain WeChat message push (no call, no copy of the module's own). */
    public boolean shouldSilence(Bundle push) {
        String category = push.getString("data_category", "");
        return "com.tencent.mm".equals(push.getString("packagename"))
                && HealthDisconnectNotifier.isPlainPush(push)
                && !"call".equals(category) && !"imcall".equals(category)
                && !push.getBoolean("data_extra_send_call_wechat", false)
                && !push.getBoolean("data_extra_send_call_no_wechat", false);
    }

    /**
     * Sends the module's silent copy of a push through the host's push intent; a copy that went
     * out is kept in proxyCache. replay marks a push sent again after a reconnect.
     */
    public boolean dispatchNotificationEvent(Bundle push, boolean replay) {
        String key = extractNotificationKey(push);
        if (key == null) {
            return false;
        }
        long postTime = push.getLong("data_extra_noty_posttime", 0L);
        String proxyKey = "watchlink:wechat:" + key;
        Bundle copy = new Bundle(push);
        copy.putString("data_extra_noty_key", proxyKey);
        copy.putBoolean("watchlink_wechat_proxy", true);
        copy.putBoolean("watchlink_wechat_quiet", true);
        copy.putBoolean("watchlink_silent_push", true);
        copy.putString("watchlink_silent_reason", "WECHAT");
        Intent intent = new Intent("com.huawei.bone.ACTION_NOTIFICATION_PUSH").setComponent(hostService()).putExtras(copy);
        if (!startHostService(intent, "WECHAT_PROXY_FAILED")) {
            return false;
        }
        proxyCache.put(new CompositeKey(key, postTime, proxyKey, push.getString("packagename", ""), push.getInt("data_noty_id")));
        Logger.log("WECHAT_PROXY_SENT source=PHONE" + (replay ? " replay=true" : ""), Log.INFO);
        return true;
    }

    /** A push handed on for later (DeferredJob kind 0): sent as a copy while takeover is on. */
    public void dispatchPostWork(Bundle push, boolean replay) {
        if (takeoverActive && featureFlags.isEnabled("wechat_silent_takeover_enabled_v2") && shouldSilence(push)) {
            dispatchNotificationEvent(push, replay);
        }
    }

    /** Clears one copy on the watch through the host's delete intent. */
    public void sendDeleteIntent(CompositeKey entry, int reason) {
        Intent delete = new Intent("com.huawei.bone.ACTION_NOTIFICATION_DELETE").setComponent(hostService())
                .putExtra("data_extra_noty_key", entry.proxyKey)
                .putExtra("notification_key", entry.proxyKey)
                .putExtra("packagename", entry.packageName)
                .putExtra("data_noty_id", entry.notifyId)
                .putExtra("data_extra_noty_posttime", entry.postTime);
        if (startHostService(delete, "WECHAT_PROXY_DELETE_FAILED")) {
            Logger.log("WECHAT_PROXY_DELETED source=PHONE reason=" + reason, Log.INFO);
        }
    }

    /**
     * Tells the daemon this session: ready lets it hold WeChat calls for this session (with
     * takeover on), request asks for its hello. At most once per window unless a caller reset
     * nativeProxy's time or window first.
     */
    public void broadcastState(boolean request, boolean ready) {
        long now = SystemClock.elapsedRealtime();
        synchronized (nativeProxy) {
            if (nativeProxy.timestamp > 0L && now - nativeProxy.timestamp < nativeProxy.timeoutMillis) {
                return;
            }
            nativeProxy.timestamp = now;
            nativeProxy.timeoutMillis = 15000L;
        }
        Intent state = TimeWindows.intentFor(SESSION_ACTION, "com.huawei.health")
                .putExtra("session", session)
                .putExtra("ready", ready && takeoverActive)
                .putExtra("request", request)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", now);
        try {
            TimeWindows.send(context, state);
        } catch (RuntimeException e) {
            Logger.logError("WECHAT_SESSION_FAILED", e);
        }
    }

    /** Gives every call the daemon holds back to the native path. */
    public void restoreNativeSwitch() {
        synchronized (nativeProxy) {
            nativeProxy.timestamp = 0L;
        }
        broadcastState(false, false);
    }

    /** A broadcast of the daemon (hello, post or remove), on the scheduler. */
    public void onDaemonBroadcast(Intent intent, BroadcastReceiver.PendingResult pending) {
        try {
            if (!takeoverActive || !EVENT_ACTION.equals(intent.getAction())
                    || !TimeWindows.isWithin(intent.getLongExtra("at", 0L), intent.getLongExtra("elapsed", -1L), 10000L)) {
                return;
            }
            Bundle extras = intent.getExtras();
            IBinder binder = extras == null ? null : extras.getBinder("handoff");
            if (binder != null) {
                daemon = binder;
            }
            String event = intent.getStringExtra("event");
            String key = intent.getStringExtra("key");
            long postTime = intent.getLongExtra("post", 0L);
            if ("post".equals(event)) {
                long id = intent.getLongExtra("handoffId", 0L);
                if (id <= 0L) {
                    return;
                }
                if (key != null && proxyCache.isHandled(key, postTime) && transactDaemon(1, id) == 1) {
                    transactDaemon(3, id);
                } else {
                    transactDaemon(2, id);
                }
            } else if ("remove".equals(event) && key != null) {
                CompositeKey entry = proxyCache.remove(key);
                if (entry != null) {
                    sendDeleteIntent(entry, 1);
                }
            }
        } catch (RuntimeException e) {
            Logger.logError("WECHAT_TAKEOVER_EVENT_FAILED", e);
        } finally {
            pending.finish();
        }
    }

    /** One HANDOFF_V2 call to the daemon with this session; its reply, -1 when it failed. */
    public int transactDaemon(int code, long id) {
        IBinder binder = daemon;
        if (binder == null) {
            return -1;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("io.github.exampledev.watchlink.wechat.HANDOFF_V2");
            data.writeLong(id);
            data.writeString(session);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException | RuntimeException e) {
            Logger.logError("WECHAT_HANDOFF_FAILED", e);
            return -1;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public static ComponentName hostService() {
        return new ComponentName("com.huawei.health", "com.huawei.hwdevice.phoneprocess.service.HandleIntentService");
    }

    public boolean startHostService(Intent intent, String failure) {
        try {
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            Logger.logError(e instanceof BackgroundServiceStartNotAllowedException ? "WECHAT_PROXY_BG_RESTRICTED" : failure, e);
            return false;
        }
    }

    /** The copies sent, by phone notification key; at most 64, oldest first. */
    public static final class ProxyCache {
        public final LinkedHashMap entries = new LinkedHashMap();

        public synchronized void put(CompositeKey entry) {
            entries.remove(entry.key);
            entries.put(entry.key, entry);
            while (entries.size() > 64) {
                entries.remove(entries.keySet().iterator().next());
            }
        }

        /** Whether this very notification (key and post time) already went out as a copy. */
        public synchronized boolean isHandled(String key, long postTime) {
            CompositeKey entry = (CompositeKey) entries.get(key);
            return entry != null && entry.postTime == postTime;
        }

        /** The copy of an earlier post of the same notification, null when none. */
        public synchronized CompositeKey findEntry(String key, long postTime) {
            CompositeKey entry = (CompositeKey) entries.get(key);
            return entry != null && entry.postTime != postTime ? entry : null;
        }

        public synchronized CompositeKey remove(String key) {
            return (CompositeKey) entries.remove(key);
        }
    }

    /** When the session state last went to the daemon, and the window before it may go again. */
    public static final class NativeSwitch {
        public long timestamp;
        public long timeoutMillis;
    }
}
