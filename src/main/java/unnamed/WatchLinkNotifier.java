/*
 * The notification daemon's side of the WeChat takeover, in the host's listener process.
 * The native listener calls of WeChat notifications wait in pendingTasks (a KeyedCacheBuffer: up
 * to 32, each takeable for 3 s, tagged with the proxy session that was ready when it came) while
 * WechatNotificationProxy decides over the HANDOFF_V2 binder (HandoffBinder mode 1: taken calls are
 * dropped, refused ones run on the main thread). The proxy's session state (<APP>.wechat.SESSION_V1,
 * WatchLinkReceiver type 13) releases the calls of other sessions, or all of them when not ready,
 * and may ask for a hello, which carries the binder (<APP>.wechat.EVENT_V1, event "hello").
 * buildEventIntent is the daemon's event for one notification (post or remove).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import java.util.List;

public final class WatchLinkNotifier {
    public final Context context;
    public final SettingsCache host;
    public final KeyedCacheBuffer pendingTasks = new KeyedCacheBuffer(3000L, 30000L);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HandoffBinder handoff = new HandoffBinder(this, (byte) 1);
    public volatile boolean stopped;
    /** When the last hello went out (elapsed realtime). */
    public long lastHelloAt;
    public WatchLinkReceiver receiver;

    public WatchLinkNotifier(Context context, SettingsCache host) {
        this.context = context;
        this.host = host;
    }

    public void start() {
        WatchLinkReceiver sessions = new WatchLinkReceiver(this, (byte) 13);
        context.registerReceiver(sessions, new IntentFilter(WechatNotificationProxy.SESSION_ACTION), Context.RECEIVER_NOT_EXPORTED);
        receiver = sessions;
        sendHelloThrottled();
    }

    /** Stops; every call still held goes back to the native path. */
    public void release() {
        stopped = true;
        WatchLinkReceiver sessions = receiver;
        receiver = null;
        if (sessions != null) {
            try {
                context.unregisterReceiver(sessions);
            } catch (IllegalArgumentException ignored) {
            }
        }
        for (Object task : (List) pendingTasks.closeAndDrain()) {
            mainHandler.post((Runnable) task);
        }
    }

    /** The hello with the handoff binder, at most once every 2 s. */
    public void sendHelloThrottled() {
        if (stopped) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            if (lastHelloAt > 0L && now - lastHelloAt < 2000L) {
                return;
            }
            lastHelloAt = now;
        }
        Bundle binder = new Bundle();
        binder.putBinder("handoff", handoff);
        Intent hello = TimeWindows.intentFor(WechatNotificationProxy.EVENT_ACTION, "com.huawei.health")
                .putExtra("event", "hello")
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", now)
                .putExtras(binder);
        try {
            TimeWindows.send(context, hello);
        } catch (RuntimeException e) {
            Logger.logError("WECHAT_SESSION_FAILED", e);
        }
    }

    /** The daemon's event for one notification: its key, post time, package and id. */
    public static Intent buildEventIntent(String event, StatusBarNotification sbn) {
        return TimeWindows.intentFor(WechatNotificationProxy.EVENT_ACTION, "com.huawei.health")
                .putExtra("event", event)
                .putExtra("key", sbn.getKey())
                .putExtra("post", sbn.getPostTime())
                .putExtra("package", sbn.getPackageName())
                .putExtra("id", sbn.getId())
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime());
    }
}
