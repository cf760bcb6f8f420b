/*
 * The calendar's side of the reminder hub: a forced alert stopped on the phone (the calendar's
 * ring stop) ends the watch's reminder too: DAILY_END to Huawei Health for the same run and
 * reminder, asking it to close the watch's view; in the clock, turning the alarm sync off while an
 * alarm rings ends the watch's reminder the same way. (The watch-to-phone direction runs in
 * AlarmRingTest and CountdownRingTest.)
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.calendar.alerts.ForceAlertInfo;
import com.coloros.calendar.business.forcealertbiz.ForceAlertManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderDeliveryTest {
    @Test
    public void alertStoppedOnPhoneEndsWatchReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleStart.Host calendar = CalendarForceAlertTest.startCalendar(app);
        calendar.framework.call(ForceAlertManager.class, "showForceAlertUI", null, app, new ForceAlertInfo("Dentist", 7L), null, null);
        Intent open = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_OPEN");
        assertNotNull(open);

        // The user stops the alert on the phone: the calendar stops its ring for good.
        calendar.framework.call(ForceAlertManager.class, "stopRingtoneAndVibrate", null, Boolean.FALSE);

        Intent end = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_END");
        assertNotNull(end);
        assertEquals("com.huawei.health", end.getPackage());
        assertEquals("CALENDAR", end.getStringExtra("reminderKind"));
        assertEquals(open.getStringExtra("run"), end.getStringExtra("run"));
        assertEquals(open.getIntExtra("reminder", 0), end.getIntExtra("reminder", -1));
        assertTrue(end.getBooleanExtra("closeWatch", false));
    }

    @Test
    public void alarmSyncTurnedOffWhileRingingEndsWatchReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmRingTest.Ring ringing = AlarmRingTest.ring(app);
        assertNotNull(ringing.open);

        ringing.clock.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("daily_reminder_enabled", false).commit();

        Intent end = CountdownRingTest.awaitBroadcast(app, CountdownRingTest.APP + "DAILY_END");
        assertNotNull(end);
        assertEquals("CLOCK", end.getStringExtra("reminderKind"));
        assertEquals(ringing.open.getStringExtra("run"), end.getStringExtra("run"));
        assertTrue(end.getBooleanExtra("closeWatch", false));
    }
}
