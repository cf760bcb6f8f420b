/*
 * in Huawei Health's :DaemonService the module hooks the notification listener; once it
 * connects, the daemon answers the health app's refresh with the phone's ongoing notifications as
 * live-window cards, and a removal closes the card.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.huawei.bone.ui.setting.NotificationPushListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import unnamed.BroadcastEventReceiver;
import unnamed.IntentExtras;

@RunWith(RobolectricTestRunner.class)
public class NotificationDaemonTest {
    static final String APP = "io.github.exampledev.watchlink";

    /** Delivers a broadcast to a registered receiver as the system does, naming its sender. */
    static void deliver(BroadcastReceiver receiver, Intent intent, String senderPackage) throws Exception {
        receiver.setPendingResult(BroadcastReceiver.PendingResult.class.getConstructor(int.class, String.class, Bundle.class,
                int.class, boolean.class, boolean.class, boolean.class, android.os.IBinder.class, int.class, int.class, int.class,
                String.class).newInstance(0, null, null, 2, false, false, false, null, 0, 0, Process.myUid(), senderPackage));
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<Intent> sent(String action) {
        return new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    static StatusBarNotification delivery(String key) {
        Notification n = new Notification();
        n.flags = Notification.FLAG_ONGOING_EVENT;
        n.extras.putString("android.template", "android.app.Notification$ProgressStyle");
        n.extras.putCharSequence("android.title", "骑手正在配送");
        n.extras.putCharSequence("android.text", "预计 12:30 送达");
        n.extras.putInt("android.progress", 60);
        n.extras.putInt("android.progressMax", 100);
        return new StatusBarNotification("com.sankuai.meituan", "com.sankuai.meituan", 7, null, 10001, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()) {
            @Override
            public String getKey() {
                return key;
            }
        };
    }

    /** The daemon started by the listener's connection, and the refresh answer point it opened. */
    static BroadcastReceiver connect(ModuleStart.Host host, NotificationPushListener listener) throws Exception {
        host.framework.call(NotificationPushListener.class, "onListenerConnected", listener);
        await(() -> host.module.notificationDaemon.active);
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .map(r -> r.broadcastReceiver).filter(r -> r instanceof BroadcastEventReceiver).findFirst().get();
    }

    static Intent refresh(BroadcastReceiver answer, String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deliver(answer, new Intent("io.github.exampledev.watchlink.live.REFRESH_V3").setPackage(app.getPackageName())
                .addFlags(0x40000000).putExtra("token", token).putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime()), WatchLinkModule.HEALTH);
        await(() -> sent("io.github.exampledev.watchlink.live.SNAPSHOT_V3").stream().anyMatch(i -> token.equals(i.getStringExtra("token"))));
        return sent("io.github.exampledev.watchlink.live.SNAPSHOT_V3").stream().filter(i -> token.equals(i.getStringExtra("token"))).findFirst().get();
    }

    @Test
    public void anOngoingNotificationBecomesACardAndItsRemovalClosesIt() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.HEALTH, WatchLinkModule.HEALTH_DAEMON);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("live_window_enabled", true).commit();
        NotificationPushListener listener = new NotificationPushListener();
        StatusBarNotification sbn = delivery("0|com.sankuai.meituan|7|null|10001");
        listener.onNotificationPosted(sbn);
        BroadcastReceiver answer = connect(host, listener);
        // The daemon tells the health app it is ready.
        await(() -> sent("io.github.exampledev.watchlink.live.READY_V3").size() == 1);
        assertEquals(WatchLinkModule.HEALTH, sent("io.github.exampledev.watchlink.live.READY_V3").get(0).getPackage());

        Intent snapshot = refresh(answer, "t1");
        List<Intent> items = snapshot.getParcelableArrayListExtra(IntentExtras.ITEMS);
        assertEquals(1, items.size());
        assertEquals("daemon:" + sbn.getKey(), items.get(0).getStringExtra("stableKey"));
        assertEquals("DAEMON", items.get(0).getStringExtra("source"));

        host.framework.call(NotificationPushListener.class, "onNotificationRemoved", listener, sbn);
        await(() -> sent("io.github.exampledev.watchlink.live.EVENT_V2").size() == 1);
        Intent close = sent("io.github.exampledev.watchlink.live.EVENT_V2").get(0);
        assertEquals("daemon:" + sbn.getKey(), close.getStringExtra("stableKey"));
        assertEquals(2, close.getIntExtra("operation", -1));
    }
}
