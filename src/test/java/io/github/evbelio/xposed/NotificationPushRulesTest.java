/*
 * J30: the daemon's silencing rule: while the phone is in do-not-disturb and the user mutes the
 * watch then (notify_mute_dnd_enabled), an ongoing notification's card is held back from the watch.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.huawei.bone.ui.setting.NotificationPushListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.IntentExtras;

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
}
