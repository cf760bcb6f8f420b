/*
 * Through the module's start in the clock, a ringing alarm that matches the clock's alarm data
 * rings on the watch (DAILY_OPEN to Huawei Health, reminderKind CLOCK, with the alarm's snooze
 * minutes), and the watch's stop, answered by Huawei Health as DAILY_STATUS, dismisses the alarm
 * through the clock's own AlarmStateManager; the phone's stop (the service's STOP_ALARM) ends the
 * watch's ring (DAILY_END with closeWatch), and so does the service going away; a second alarm in
 * the same clock process rings on the watch too; with the alarm switch off the watch does not
 * ring. The clock scan's result is handed in through its cache (ClassMapStore "clock"), since no
 * clock APK is here to scan.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.oplus.alarmclock.alarmclock.AlarmStateManager;
import com.oplus.alarmclock.alert.AlarmKlaxon;
import com.oplus.alarmclock.alert.AlarmService;
import com.oplus.alarmclock.provider.ClockProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClassMapStore;
import unnamed.ClockHookInstaller;
import unnamed.DailyReminderReceiver;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
    static final String UUID = "0123456789abcdef0123456789abcdef";

    @Test
    public void ringingAlarmRingsOnWatchAndWatchStopDismissesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Ring ringing = ring(app);
        ModuleStart.Host clock = ringing.clock;
        AlarmService service = ringing.service;
        Intent open = ringing.open;
        assertNotNull(open);
        assertEquals("com.huawei.health", open.getPackage());
        assertEquals("CLOCK", open.getStringExtra("reminderKind"));
        assertEquals(10, open.getIntExtra("snoozeMinutes", -1));

        // Huawei Health reports the watch rings, then the watch's stop.
        DailyReminderReceiver receiver = clock.module.clockAlarms.alarmHook.overlay;
        CountdownRingTest.deliver(receiver, app, status(open, "SENT"), CountdownRingTest.HEALTH_UID, "com.huawei.health");
        CountdownRingTest.deliver(receiver, app, status(open, "DISMISS"), CountdownRingTest.HEALTH_UID, "com.huawei.health");
        for (int i = 0; i < 500 && service.ringing.alarmState == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AlarmStateManager.DISMISSED, service.ringing.alarmState);
        assertNull(AlarmKlaxon.playing);
    }

    @Test
    public void phoneStopEndsTheWatchRing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Ring ringing = ring(app);
        assertNotNull(ringing.open);
        assertNull(CountdownRingTest.lastBroadcast(app, CountdownRingTest.APP + "DAILY_END"));

        // The user stops the alarm on the phone: the clock sends its service STOP_ALARM for schedule 70.
        Intent stop = new Intent("STOP_ALARM", Uri.parse("content://" + ClockProvider.AUTHORITY + "/schedules/70"))
                .putExtra("IS_ALARM_DISMISSED", true);
        ringing.clock.framework.call(AlarmService.class, "onStartCommand", ringing.service, stop, 0, 2);
        assertEquals(AlarmStateManager.DISMISSED, ringing.service.ringing.alarmState);

        Intent end = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_END");
        assertNotNull(end);
        assertEquals("com.huawei.health", end.getPackage());
        assertEquals(ringing.open.getStringExtra("run"), end.getStringExtra("run"));
        assertTrue(end.getBooleanExtra("closeWatch", false));
    }

    @Test
    public void serviceGoingAwayEndsTheWatchRing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Ring ringing = ring(app);
        assertNotNull(ringing.open);

        ringing.clock.framework.call(AlarmService.class, "onDestroy", ringing.service);

        Intent end = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_END");
        assertNotNull(end);
        assertEquals(ringing.open.getStringExtra("run"), end.getStringExtra("run"));
        assertTrue(end.getBooleanExtra("closeWatch", false));
    }

    @Test
    public void aSecondAlarmInTheSameClockRingsOnTheWatchToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Ring first = ring(app);
        first.clock.framework.call(AlarmService.class, "onDestroy", first.service);
        // Alarm 8 (snooze 5 min) rings through a new alarm service.
        sound(first.clock, app, 8L, "fedcba9876543210fedcba9876543210", 5L);
        for (int i = 0; i < 100 && CountdownRingTest.lastBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN") == first.open; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, CountdownRingTest.lastBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN").getIntExtra("snoozeMinutes", -1));
    }

    @Test
    public void withTheAlarmSwitchOffTheWatchDoesNotRing() throws Exception {
        assertNull(ring(RuntimeEnvironment.getApplication(), false).open);
    }

    /** A clock with the module loaded, an alarm ringing in it and the watch's open for it. */
    static final class Ring {
        ModuleStart.Host clock;
        AlarmService service;
        Intent open;
    }

    static Ring ring(Application app) throws Exception {
        return ring(app, true);
    }

    /** With the alarm switch off, open stays null once the clock has confirmed the ring and handed it on. */
    static Ring ring(Application app, boolean enabled) throws Exception {
        CountdownRingTest.installHealth(app);
        Map<String, String> scan = new HashMap<>();
        String[][] entries = {{"occurrenceClass", "com.oplus.alarmclock.alarmclock.AlarmInstance"},
                {"alarmModelClass", "com.oplus.alarmclock.alarmclock.Alarm"}, {"scheduleGetter", "getId"},
                {"parentGetter", "getAlarmId"}, {"timeGetter", "getAlarmTime"}, {"snoozesGetter", "getSnoozeCount"},
                {"stateGetter", "getAlarmState"}, {"modelGetter", "getAlarm"}, {"uuidGetter", "getUuid"},
                {"serviceInstanceField", "ringing"}, {"serviceAcceptMethod", "handleAlarmAction"},
                {"providerNotifyMethod", "notifyChange"}, {"applicationGetter", "getApplication"},
                {"canSnoozeMethod", "canSnooze"}, {"dismissMethod", "setDismissState"}, {"snoozeMethod", "setSnoozeState"},
                {"actionContractVerified", "true"}};
        for (String[] e : entries) {
            scan.put(e[0], e[1]);
        }
        new ClassMapStore(app, "clock").saveAll(ClassMapStore.fingerprintOf("clock-v5", WatchLinkModule.apkPaths(app)), scan);
        Robolectric.setupContentProvider(ClockProvider.class, ClockProvider.AUTHORITY);
        ModuleStart.Host clock = ModuleStart.load(WatchLinkModule.CLOCK, WatchLinkModule.CLOCK);
        clock.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("daily_reminder_enabled", enabled).commit();

        Ring result = new Ring();
        result.clock = clock;
        result.service = sound(clock, app, 7L, UUID, 10L);
        if (enabled) {
            result.open = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN");
            return result;
        }
        ClockHookInstaller hook = clock.module.clockAlarms.alarmHook;
        for (int i = 0; i < 500 && hook.binding == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(hook.binding);
        hook.executor.submit(() -> { }).get();
        result.open = CountdownRingTest.lastBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN");
        return result;
    }

    /**
     * The clock's data gets alarm id (snooze minutes) and its ringing occurrence id * 10; the alarm
     * service starts for that occurrence and its klaxon rings.
     */
    static AlarmService sound(ModuleStart.Host clock, Application app, long id, String uuid, long snooze) {
        long ringAt = System.currentTimeMillis();
        ContentValues alarm = new ContentValues();
        alarm.put("_id", id);
        alarm.put("uuid", uuid);
        alarm.put("snoozeTime", snooze);
        app.getContentResolver().insert(Uri.parse("content://" + ClockProvider.AUTHORITY + "/alarm"), alarm);
        ContentValues schedule = new ContentValues();
        schedule.put("_id", id * 10);
        schedule.put("alarm_id", id);
        schedule.put("alarmtime", ringAt);
        schedule.put("alarm_state", 0L);
        schedule.put("snooze_time", 0L);
        app.getContentResolver().insert(Uri.parse("content://" + ClockProvider.AUTHORITY + "/schedules"), schedule);
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        Intent ring = new Intent().putExtra("alarm_id", id).putExtra("instance_id", id * 10).putExtra("alarm_time", ringAt)
                .putExtra("alarm_uuid", uuid).putExtra("alarm_label", "Wake up");
        clock.framework.call(AlarmService.class, "onStartCommand", service, ring, 0, 1);
        clock.framework.call(AlarmKlaxon.class, "start", null, app, service.ringing, Boolean.FALSE);
        return service;
    }

    static Intent status(Intent open, String kind) {
        return new Intent(CountdownRingTest.APP + "DAILY_STATUS").setPackage(WatchLinkModule.CLOCK)
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY).putExtra("kind", kind)
                .putExtra("reminderKind", open.getStringExtra("reminderKind")).putExtra("run", open.getStringExtra("run"))
                .putExtra("reminder", open.getIntExtra("reminder", 0)).putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime());
    }
}
