/*
 * In Huawei Health's :PhoneService, the watch's fall-asleep (16) and wake-up (4) reach the hub's
 * sleep controller as the early hook records the host's sleep callback (HookRecord, first argument
 * the action, run as DispatchTask kind 26; the host method itself is named in no file). Falling
 * asleep turns the phone's DND on and sends the media pause; waking turns DND off, each by its
 * switch.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.DispatchTask;
import unnamed.HookRecord;

@RunWith(RobolectricTestRunner.class)
public class SleepLinkTest {
    private static void report(HealthHost health, int action) throws Exception {
        HookRecord call = new HookRecord(null, null, new Object[] {action}, null, System.currentTimeMillis(), SystemClock.elapsedRealtime());
        health.host.module.scheduler.execute(new DispatchTask(health.host.module.healthReceiver.sleepDnd, call, (byte) 26));
        health.idle();
    }

    private static NotificationManager dnd(HealthHost health) {
        NotificationManager manager = health.app.getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationPolicyAccessGranted(true);
        return manager;
    }

    @Test
    public void sleepTurnsDndOnAndPausesMediaWakeTurnsItOff() throws Exception {
        HealthHost health = new HealthHost().load("sleep_auto_dnd_enabled", "sleep_pause_media_enabled", "wake_exit_dnd_enabled");
        NotificationManager manager = dnd(health);
        AudioManager audio = health.app.getSystemService(AudioManager.class);
        shadowOf(audio).setIsMusicActive(true);

        report(health, 16);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, manager.getCurrentInterruptionFilter());
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());

        report(health, 4);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, manager.getCurrentInterruptionFilter());
    }

    @Test
    public void wakeLeavesDndAloneWithItsSwitchOff() throws Exception {
        HealthHost health = new HealthHost().load("sleep_auto_dnd_enabled");
        NotificationManager manager = dnd(health);
        report(health, 16);
        report(health, 4);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, manager.getCurrentInterruptionFilter());
    }
}
