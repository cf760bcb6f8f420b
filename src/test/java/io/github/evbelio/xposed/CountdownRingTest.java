/*
 * Through the module's start in the clock, a finished countdown rings on the watch
 * (DAILY_OPEN, reminderKind TIMER) and the watch's DISMISS, answered by Huawei Health as
 * DAILY_STATUS, stops the timer through the clock's own stop helper; a running countdown shows on
 * the watch as a live window (live.EVENT_V2 to Huawei Health); with the countdown switch off a
 * finished countdown does not ring on the watch. The timer scan's result is
 * handed in through its cache (ClassMapStore "clock-timer"), since no clock APK is here to scan.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.oplus.alarmclock.provider.ClockProvider;
import com.oplus.alarmclock.timer.TimerFloatingViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import unnamed.ClassMapStore;

@RunWith(RobolectricTestRunner.class)
public class CountdownRingTest {
    static final String APP = "io.github.exampledev.watchlink.cooperative.";
    static final int HEALTH_UID = 10123;

    @Test
    public void finishedTimerRingsOnWatchAndWatchDismissStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleStart.Host clock = finishTimer(app, true);

        Intent open = lastBroadcast(app, APP + "DAILY_OPEN");
        assertNotNull(open);
        assertEquals("com.huawei.health", open.getPackage());
        assertEquals("TIMER", open.getStringExtra("reminderKind"));
        assertEquals("倒计时", open.getStringExtra("title"));
        assertEquals(0, open.getIntExtra("snoozeMinutes", -1));

        Intent status = new Intent(APP + "DAILY_STATUS").setPackage(WatchLinkModule.CLOCK)
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY).putExtra("kind", "DISMISS").putExtra("reminderKind", "TIMER")
                .putExtra("run", open.getStringExtra("run")).putExtra("reminder", open.getIntExtra("reminder", 0))
                .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime());
        deliver(clock.module.clockTimers, app, status, HEALTH_UID, "com.huawei.health");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, TimerFloatingViewService.lastStopRestarted);
    }

    @Test
    public void runningTimerShowsAsLiveWindowOnWatch() {
        Application app = RuntimeEnvironment.getApplication();
        installHealth(app);
        ClockProvider provider = Robolectric.setupContentProvider(ClockProvider.class, ClockProvider.AUTHORITY);
        // Timer 3: five minutes, started a minute ago, rings in four.
        ContentValues timer = new ContentValues();
        timer.put("_id", 3L);
        timer.put("first_start_time", System.currentTimeMillis() - 60000L);
        timer.put("duration", 300000L);
        timer.put("state", 1L);
        timer.put("alert_time", SystemClock.elapsedRealtime() + 240000L);
        timer.put("pause_remain_time", 0L);
        provider.insert(Uri.parse("content://" + ClockProvider.AUTHORITY + "/timer_schedule"), timer);
        ModuleStart.Host clock = ModuleStart.load(WatchLinkModule.CLOCK, WatchLinkModule.CLOCK);

        clock.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("countdown_enabled", true)
                .putBoolean("countdown_live_window_enabled", true).commit();
        shadowOf(clock.module.clockTimers.timerThread.getLooper()).idle();

        Intent card = lastBroadcast(app, "io.github.exampledev.watchlink.live.EVENT_V2");
        assertNotNull(card);
        assertEquals("com.huawei.health", card.getPackage());
        assertEquals("CLOCK_TIMER", card.getStringExtra("source"));
        assertEquals("com.coloros.alarmclock", card.getStringExtra("pkg"));
        assertEquals("倒计时", card.getStringExtra("capsuleTitle"));
    }

    @Test
    public void withTheCountdownSwitchOffAFinishedTimerDoesNotRingOnWatch() {
        Application app = RuntimeEnvironment.getApplication();
        finishTimer(app, false);
        assertNull(lastBroadcast(app, APP + "DAILY_OPEN"));
    }

    /** A clock with the module loaded and the countdown switch as given, where timer 2 has just finished. */
    static ModuleStart.Host finishTimer(Application app, boolean enabled) {
        installHealth(app);
        new ClassMapStore(app, "clock-timer").saveAll(ClassMapStore.fingerprintOf("timer-v2", WatchLinkModule.apkPaths(app)),
                Map.of("show", "showTimerAlert", "stop", "stopTimerAlert", "restart", "true"));
        ModuleStart.Host clock = ModuleStart.load(WatchLinkModule.CLOCK, WatchLinkModule.CLOCK);
        clock.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("countdown_enabled", enabled).commit();
        Looper timerLooper = clock.module.clockTimers.timerThread.getLooper();
        shadowOf(timerLooper).idle();

        // The clock shows timer 2, which has just finished.
        Intent finished = new Intent("start_timer_action").putExtra("timer_index", "2")
                .putExtra("timer_first_start_time", System.currentTimeMillis() - 60000L);
        clock.framework.call(TimerFloatingViewService.class, "showTimerAlert", new TimerFloatingViewService(), app, finished);
        shadowOf(timerLooper).idle();
        return clock;
    }

    static void installHealth(Application app) {
        PackageInfo health = new PackageInfo();
        health.packageName = "com.huawei.health";
        shadowOf(app.getPackageManager()).installPackage(health);
        shadowOf(app.getPackageManager()).setPackagesForUid(HEALTH_UID, "com.huawei.health");
    }

    static Intent lastBroadcast(Application app, String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /** The last such broadcast, waiting up to 5 s for work on the hosts' executors. */
    static Intent awaitBroadcast(Application app, String action) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent sent = lastBroadcast(app, action);
            if (sent != null) {
                return sent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Delivers a broadcast to a registered receiver the way the system does, with its sender's identity. */
    static void deliver(BroadcastReceiver receiver, Application app, Intent intent, int senderUid, String senderPackage) {
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, false, false, false, null, 0,
                intent.getFlags(), senderUid, senderPackage));
        receiver.onReceive(app, intent);
    }
}
