/*
 * The clock's, calendar's and Huawei Health's side of the control channel: the app's QUERY reaches the host's control
 * receiver and is answered with the host's reminder switch; a QUERY from another app gets no
 * answer; Huawei Health's reply to a switch command carries the switch as just committed.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import unnamed.CooperativeTarget;
import unnamed.ClockReminderState;

@RunWith(RobolectricTestRunner.class)
public class ClockControlTest {
    private static final String CONTROL = "io.github.exampledev.watchlink.cooperative.CLOCK_CONTROL_V2";
    private static final String APP = "io.github.exampledev.watchlink";

    private static BroadcastReceiver.PendingResult query(Application app, String action, String sender) throws Exception {
        BroadcastReceiver control = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(action)).findFirst().orElseThrow().broadcastReceiver;
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("command", "QUERY").putExtra("request", UUID.randomUUID().toString())
                .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime());
        BroadcastReceiver.PendingResult result = new BroadcastReceiver.PendingResult(0, null, null, 1, true, false, false,
                null, 0, intent.getFlags(), WatchLinkModule.appUid(app), sender);
        control.setPendingResult(result);
        control.onReceive(app, intent);
        // The host answers on its reminder worker.
        for (int i = 0; i < 100 && result.getResultCode() == 0; i++) {
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void theAppsQueryIsAnsweredWithTheAlarmSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = AlarmRingTest.ring(app).open;
        BroadcastReceiver.PendingResult answer = query(app, CONTROL, APP);
        assertEquals(1, answer.getResultCode());
        Bundle settings = answer.getResultExtras(false).getBundle("settings");
        assertTrue(settings.getBoolean("daily_reminder_enabled"));
        // the answer carries the last ring, which the app's diagnostics page shows.
        assertEquals(open.getLongExtra("at", 0), lastRing(answer));

        // The same query from another app is left unanswered.
        assertEquals(0, query(app, CONTROL, "com.example.other").getResultCode());
    }

    private static long lastRing(BroadcastReceiver.PendingResult answer) {
        return ClockReminderState.of(CooperativeTarget.CLOCK.INSTANCE.parse(answer.getResultExtras(false))).timestampMillis;
    }

    @Test
    public void theCalendarAnswersTheAppsQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CalendarForceAlertTest.startCalendar(app);
        BroadcastReceiver.PendingResult answer = query(app, "io.github.exampledev.watchlink.cooperative.CALENDAR_CONTROL_V1", APP);
        assertEquals(1, answer.getResultCode());
        assertTrue(answer.getResultExtras(false).getBundle("settings").containsKey("calendar_reminder_enabled"));
    }

    @Test
    public void theHealthAppsReplyCarriesTheSwitchJustChanged() throws Exception {
        HealthHost health = new HealthHost().load();
        for (String command : new String[] {"ENABLE_LIVE_WINDOW", "DISABLE_LIVE_WINDOW"}) {
            Bundle settings = health.control(command, health.appUid, APP).getResultExtras(false).getBundle("settings");
            assertEquals(command, command.startsWith("ENABLE"), settings.getBoolean("live_window_enabled"));
        }
        assertEquals(0, health.control("ENABLE_LIVE_WINDOW", 10123, "com.example.other").getResultCode());
    }
}
