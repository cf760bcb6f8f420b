/*
 * In Huawei Health, the clock's DAILY_OPEN opens the reminder on the watch through the
 * health app's phone service and is answered with DAILY_STATUS; its DAILY_END closes it again.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.huawei.hwservicesmgr.ExternalPhoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DailyHealthReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderHubTest {
    private static final String PREFIX = "io.github.exampledev.watchlink.cooperative.";

    private static Intent daily(String action, boolean closeWatch) {
        return new Intent(PREFIX + action).setPackage(WatchLinkModule.HEALTH).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("reminderKind", "ALARM").putExtra("run", "run-42").putExtra("reminder", 0x50000007)
                .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime())
                .putExtra("title", "Wake up").putExtra("snoozeMinutes", 5).putExtra("closeWatch", closeWatch);
    }

    @Test
    public void anAlarmRingsOnTheWatchAndEndsThere() throws Exception {
        HealthHost health = new HealthHost().load("daily_reminder_enabled");
        DailyHealthReceiver hub = health.receiver(DailyHealthReceiver.class, PREFIX + "DAILY_OPEN");
        assertNotNull("the hub told the clock it is ready", health.sent(PREFIX + "DAILY_HEALTH_READY"));

        health.deliver(hub, daily("DAILY_OPEN", false), HealthHost.CLOCK_UID, WatchLinkModule.CLOCK, false);
        health.idle();
        Intent open = shadowOf(health.app).getNextStartedService();
        ExternalPhoneService service = Robolectric.buildService(ExternalPhoneService.class, open).create().get();
        service.onStartCommand(open, 0, 1);
        assertEquals("Wake up", service.shown.get(0x50000007).getString("title"));
        assertEquals(5, service.shown.get(0x50000007).getInt("snooze_delay"));
        Intent status = health.sent(PREFIX + "DAILY_STATUS");
        assertEquals(WatchLinkModule.CLOCK, status.getPackage());
        assertEquals("SENT", status.getStringExtra("kind"));
        assertEquals("START_SERVICE", status.getStringExtra("dispatchMode"));
        assertEquals("run-42", status.getStringExtra("run"));

        health.deliver(hub, daily("DAILY_END", true), HealthHost.CLOCK_UID, WatchLinkModule.CLOCK, false);
        health.idle();
        service.onStartCommand(shadowOf(health.app).getNextStartedService(), 0, 2);
        assertFalse(service.shown.containsKey(0x50000007));
        assertEquals("ENDED", health.sent(PREFIX + "DAILY_STATUS").getStringExtra("kind"));
    }

    @Test
    public void anOpenFromAnotherAppOrWithTheSwitchOffDoesNotReachTheWatch() throws Exception {
        HealthHost health = new HealthHost().load();
        DailyHealthReceiver hub = health.receiver(DailyHealthReceiver.class, PREFIX + "DAILY_OPEN");
        // The clock's package named by an app of another uid is refused.
        health.deliver(hub, daily("DAILY_OPEN", false), HealthHost.MY_DEVICES_UID, WatchLinkModule.CLOCK, false);
        health.idle();
        assertEquals(null, health.sent(PREFIX + "DAILY_STATUS"));
        // The clock itself, with alarm sync off: DISABLED, nothing on the watch.
        health.deliver(hub, daily("DAILY_OPEN", false), HealthHost.CLOCK_UID, WatchLinkModule.CLOCK, false);
        health.idle();
        assertEquals("DISABLED", health.sent(PREFIX + "DAILY_STATUS").getStringExtra("kind"));
        assertEquals(null, shadowOf(health.app).getNextStartedService());
        assertTrue(health.manager.sent.isEmpty());
    }
}
