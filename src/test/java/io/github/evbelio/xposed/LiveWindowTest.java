/*
 * in Huawei Health's :PhoneService the live-window pipeline takes the clock's countdown
 * event and pushes it to the watch through the health app's intent service as a live
 * notification; a switch the user changes reaches the daemon.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LiveWindowPayload;
import unnamed.WatchLinkReceiver;
import unnamed.WatchLinkUtils2;

@RunWith(RobolectricTestRunner.class)
public class LiveWindowTest {
    @Test
    public void theClocksCountdownReachesTheWatchAsALiveNotification() throws Exception {
        HealthHost health = new HealthHost().load("countdown_enabled", "countdown_live_window_enabled");
        Application app = health.app;
        BroadcastReceiver live = health.receiver(WatchLinkReceiver.class, "io.github.exampledev.watchlink.live.EVENT_V2");

        // The clock's countdown hook sends its timer card to the health app.
        Intent event = WatchLinkUtils2.buildLiveEventIntent(new LiveWindowPayload("CLOCK_TIMER", "clock-timer:3",
                WatchLinkModule.CLOCK, "计时器", "剩余 05:00", "计时", "05:00", "TIMER", -1, 0));
        health.deliver(live, event, HealthHost.CLOCK_UID, WatchLinkModule.CLOCK, false);
        NotificationDaemonTest.await(() -> shadowOf(app).peekNextStartedService() != null);

        Intent push = shadowOf(app).getNextStartedService();
        assertEquals("com.huawei.hwdevice.phoneprocess.service.HandleIntentService", push.getComponent().getClassName());
        assertEquals("com.huawei.bone.ACTION_NOTIFICATION_PUSH", push.getAction());
        assertEquals("LIVE_NOTIFICATION_PUSH", push.getStringExtra("LIVE_NOTIFICATION_PUSH_TYPE"));
        String json = push.getStringExtra("LIVE_NOTIFICATION_PUSH_JSON_STRING");
        assertNotNull(json);
        assertTrue(json, json.contains("05:00"));
        new JSONObject(json);
    }

    @Test
    public void aSwitchTheUserChangesIsSyncedToTheDaemon() throws Exception {
        ModuleStart.Host host = new HealthHost().load().host;
        String action = "io.github.exampledev.watchlink.live.DAEMON_SYNC_V1";
        // At its start the pipeline tells the daemon the switches as they are.
        NotificationDaemonTest.await(() -> NotificationDaemonTest.sent(action).size() == 1);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("live_window_enabled", true).commit();
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("notify_mute_dnd_enabled", true).commit();
        List<Intent> syncs = NotificationDaemonTest.sent(action);
        Intent sync = syncs.get(syncs.size() - 1);
        assertTrue(sync.getBooleanExtra("notifyMuteDndEnabled", false));
        assertEquals(WatchLinkModule.HEALTH, sync.getPackage());
        assertTrue(sync.getBooleanExtra("enabled", false));
    }
}
