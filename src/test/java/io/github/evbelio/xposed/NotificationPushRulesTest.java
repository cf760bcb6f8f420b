/*
 * the daemon's silencing rule: while the phone is in do-not-disturb and the user mutes the
 * watch then (notify_mute_dnd_enabled), an ongoing notification's card is held back from the watch.
 * Removal sync: notifications removed on the phone reach the :PhoneService removal sync from the
 * daemon; the same event from another app is dropped.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.huawei.bone.ui.setting.NotificationPushListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.IntentExtras;
import unnamed.NotifyRemovalMonitor;
import unnamed.WatchLinkReceiver;

@RunWith(RobolectricTestRunner.class)
public class NotificationPushRulesTest {
    @Test
    public void doNotDisturbHoldsTheCardBackWhenTheWatchIsMutedThen() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.HEALTH, WatchLinkModule.HEALTH_DAEMON);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("live_window_enabled", true)
                .putBoolean("notify_mute_dnd_enabled", true).commit();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        NotificationPushListener listener = new NotificationPushListener();
        StatusBarNotification sbn = NotificationDaemonTest.delivery("0|com.sankuai.meituan|8|null|10001");
        listener.onNotificationPosted(sbn);
        Intent snapshot = NotificationDaemonTest.refresh(NotificationDaemonTest.connect(host, listener), "t2");
        assertTrue(snapshot.getParcelableArrayListExtra(IntentExtras.ITEMS).isEmpty());
        assertEquals(List.of("daemon:" + sbn.getKey()), snapshot.getStringArrayListExtra("retained"));
    }

    @Test
    public void notificationsRemovedOnThePhoneReachTheRemovalSync() throws Exception {
        HealthHost health = new HealthHost().load("notify_removal_sync_enabled");
        ModuleStart.Host daemon = ModuleStart.load(WatchLinkModule.HEALTH, WatchLinkModule.HEALTH_DAEMON);
        NotificationPushListener listener = new NotificationPushListener();
        NotificationDaemonTest.connect(daemon, listener);
        StatusBarNotification[] removed = {NotificationDaemonTest.delivery("0|com.sankuai.meituan|8|null|10001"),
                NotificationDaemonTest.delivery("0|com.tencent.mm|9|null|10002")};
        for (StatusBarNotification sbn : removed) {
            listener.onNotificationPosted(sbn);
            daemon.framework.call(NotificationPushListener.class, "onNotificationRemoved", listener, sbn);
        }
        String action = "io.github.exampledev.watchlink.NOTIFICATION_REMOVAL_EVENT";
        NotificationDaemonTest.await(() -> NotificationDaemonTest.sent(action).size() == 2);
        List<Intent> events = NotificationDaemonTest.sent(action);
        WatchLinkReceiver sync = health.receiver(WatchLinkReceiver.class, action);
        NotifyRemovalMonitor.RemovedKeys keys = health.host.module.healthReceiver.watchStatus.healthState;
        health.deliver(sync, events.get(0), 10123, "com.example.other", false);
        health.idle();
        assertFalse(keys.isRemoved(removed[0].getKey(), removed[0].getPostTime()));
        for (Intent event : events) {
            health.deliver(sync, event, Process.myUid(), WatchLinkModule.HEALTH, false);
        }
        health.idle();
        for (StatusBarNotification sbn : removed) {
            assertTrue(keys.isRemoved(sbn.getKey(), sbn.getPostTime()));
        }
    }
}
