/*
 * J41 through the module's start in the calendar: a forced alert that the calendar shows rings on
 * the watch (DAILY_OPEN to Huawei Health, reminderKind CALENDAR, with its title and 5 min snooze
 * off without a verified action contract); an untitled to-do rings as "待办提醒". The calendar's targets come from a dex scan of its APK;
 * with no APK here the scan's result is handed in through its cache (ClassMapStore "calendar").
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

import java.util.HashMap;
import java.util.Map;

import unnamed.ClassMapStore;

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

    /** The calendar's listener of a to-do alert, which holds the to-do's reminder info. */
    static final class ToDoListener implements IForceAlertListener {
        final TaskNotificationInfo info;

        ToDoListener(TaskNotificationInfo info) {
            this.info = info;
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onSnooze() {
        }
    }

    static ModuleStart.Host startCalendar(Application app) {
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
        new ClassMapStore(app, "calendar").saveAll(ClassMapStore.fingerprintOf("calendar-v1", WatchLinkModule.apkPaths(app)), scan);
        ModuleStart.Host calendar = ModuleStart.load(WatchLinkModule.CALENDAR, WatchLinkModule.CALENDAR);
        calendar.module.remotePreferences().edit().putBoolean("calendar_reminder_enabled", true).commit();
        return calendar;
    }
}
