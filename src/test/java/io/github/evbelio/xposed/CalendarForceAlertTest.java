/*
 * Through the module's start in the calendar, a forced alert that the calendar shows rings on
 * the watch (DAILY_OPEN to Huawei Health, reminderKind CALENDAR, with its title and 5 min snooze
 * off without a verified action contract); an untitled to-do rings as "待办提醒". With the verified
 * action contract, the watch's stop presses the alert's own stop in the calendar's top window: the
 * ring ends, the alert's listener hears it, and the alert's end closes the watch's ring (DAILY_END)
 * and verifies the action. With the calendar switch off a shown alert does not ring on the watch.
 * The calendar's targets come from a dex scan of its APK;
 * with no APK here the scan's result is handed in through its cache (ClassMapStore "calendar").
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.calendar.alerts.ForceAlertInfo;
import com.android.calendar.alerts.TaskNotificationInfo;
import com.coloros.calendar.business.forcealertbiz.ForceAlertManager;
import com.coloros.calendar.business.forcealertbiz.IForceAlertListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClassMapStore;
import unnamed.DailyReminderReceiver;

@RunWith(RobolectricTestRunner.class)
public class CalendarForceAlertTest {
    @Test
    public void shownForcedAlertRingsOnWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleStart.Host calendar = startCalendar(app);

        calendar.framework.call(ForceAlertManager.class, "showForceAlertUI", null, app, new ForceAlertInfo("Team meeting", 42L), null, null);

        Intent open = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN");
        assertNotNull(open);
        assertEquals("com.huawei.health", open.getPackage());
        assertEquals("CALENDAR", open.getStringExtra("reminderKind"));
        assertEquals("Team meeting", open.getStringExtra("title"));
        assertEquals(0, open.getIntExtra("snoozeMinutes", -1));
    }

    /** A to-do without a title rings as "待办提醒". */
    @Test
    public void untitledToDoRingsAsToDoReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleStart.Host calendar = startCalendar(app);

        ToDoListener listener = new ToDoListener(new TaskNotificationInfo(42L, System.currentTimeMillis()));
        calendar.framework.call(ForceAlertManager.class, "showForceAlertUI", null, app, new ForceAlertInfo(" ", 42L), null, listener);

        Intent open = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN");
        assertNotNull(open);
        assertEquals("待办提醒", open.getStringExtra("title"));
    }

    @Test
    public void watchDismissStopsTheAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CountdownRingTest.installHealth(app);
        ModuleStart.Host calendar = startCalendar(app, true);
        ToDoListener listener = new ToDoListener(null);
        calendar.framework.call(ForceAlertManager.class, "showForceAlertUI", null, app, new ForceAlertInfo("Team meeting", 42L), null, listener);
        Intent open = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN");
        assertEquals(5, open.getIntExtra("snoozeMinutes", -1));

        // Huawei Health reports the watch rings, then the watch's stop.
        DailyReminderReceiver receiver = reminderReceiver(app);
        CountdownRingTest.deliver(receiver, app, AlarmRingTest.status(open, "SENT"), CountdownRingTest.HEALTH_UID, "com.huawei.health");
        CountdownRingTest.deliver(receiver, app, AlarmRingTest.status(open, "DISMISS"), CountdownRingTest.HEALTH_UID, "com.huawei.health");

        Intent end = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_END");
        assertNotNull(end);
        assertEquals(open.getStringExtra("run"), end.getStringExtra("run"));
        assertTrue(end.getBooleanExtra("closeWatch", false));
        assertFalse(ForceAlertManager.ringing);
        assertEquals("DISMISS", listener.heard);
        // The alert's end verified the watch's action.
        assertEquals("VERIFIED", app.getSharedPreferences("io.github.exampledev.watchlink.calendar_reminder_v1", 0).getString("result", ""));
    }

    @Test
    public void withTheCalendarSwitchOffAShownAlertDoesNotRingOnWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleStart.Host calendar = startCalendar(app);
        calendar.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("calendar_reminder_enabled", false).commit();

        calendar.framework.call(ForceAlertManager.class, "showForceAlertUI", null, app, new ForceAlertInfo("Team meeting", 42L), null, null);
        reminderReceiver(app).executor.submit(() -> { }).get();
        assertNull(CountdownRingTest.lastBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN"));
    }

    /** The calendar's reminder receiver that the module registered. */
    static DailyReminderReceiver reminderReceiver(Application app) {
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.broadcastReceiver instanceof DailyReminderReceiver) {
                return (DailyReminderReceiver) registered.broadcastReceiver;
            }
        }
        return null;
    }

    /** The calendar's listener of an alert (a to-do's holds its reminder info); it keeps the button it heard. */
    static final class ToDoListener implements IForceAlertListener {
        final TaskNotificationInfo info;
        volatile String heard;

        ToDoListener(TaskNotificationInfo info) {
            this.info = info;
        }

        @Override
        public void onDismiss() {
            heard = "DISMISS";
        }

        @Override
        public void onSnooze() {
            heard = "SNOOZE";
        }
    }

    static ModuleStart.Host startCalendar(Application app) {
        return startCalendar(app, false);
    }

    static ModuleStart.Host startCalendar(Application app, boolean actions) {
        Map<String, String> scan = new HashMap<>();
        scan.put("applicationGetter", "getApplication");
        scan.put("controllerClass", ForceAlertManager.class.getName());
        scan.put("showUiMethod", "showForceAlertUI");
        scan.put("stopRingMethod", "stopRingtoneAndVibrate");
        scan.put("dataBeanClass", ForceAlertInfo.class.getName());
        scan.put("titleGetter", "getTitle");
        scan.put("targetIdGetter", "getEventId");
        scan.put("fluidCheckInterface", "com.coloros.calendar.business.forcealertbiz.IFluidCheck");
        scan.put("listenerInterface", "com.coloros.calendar.business.forcealertbiz.IForceAlertListener");
        if (actions) {
            // The verified action contract: the ring stop's wrapper, the listener's, lock screen's and top window's buttons.
            String[][] contract = {{"stopRingNoArgMethod", "stopRing"}, {"listenerDismissMethod", "onDismiss"},
                    {"listenerSnoozeMethod", "onSnooze"}, {"lockScreenDismissMethod", "stopAlert"}, {"lockScreenSnoozeMethod", "alertLater"},
                    {"topWindowClass", "com.coloros.calendar.business.forcealertbiz.component.ForceAlertTopWindow"},
                    {"topWindowInstanceField", "instance"}, {"topWindowShowingField", "showing"},
                    {"topWindowDismissMethod", "dismiss"}, {"topWindowSnoozeMethod", "snooze"}, {"actionContractVerified", "true"}};
            for (String[] e : contract) {
                scan.put(e[0], e[1]);
            }
        }
        new ClassMapStore(app, "calendar").saveAll(ClassMapStore.fingerprintOf("calendar-v1", WatchLinkModule.apkPaths(app)), scan);
        ModuleStart.Host calendar = ModuleStart.load(WatchLinkModule.CALENDAR, WatchLinkModule.CALENDAR);
        calendar.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("calendar_reminder_enabled", true).commit();
        return calendar;
    }
}
