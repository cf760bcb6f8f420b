/*
 * The battery alerts in the health app. Phone -> watch: each phone BATTERY_CHANGED
 * (WatchLinkReceiver type 3, or the sticky intent read again when a setting changes, DispatchTask2
 * kinds 13 and 14) is judged by onBatteryChanged on the scheduler: phoneState.evaluate says when
 * charging has held at full or at the charge limit, and the unplugged level is checked against the
 * phone's low threshold. Each alert is given once (until the condition clears) and only while its
 * switch is on. Watch -> phone: BatteryAlertConsumer judges the watch's battery with state under
 * state's lock, and HookDispatcher stamps state.lastTimestamp when the watch reports full.
 * monitoring is false until the owner starts the monitor and after it stops.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;

public final class BatteryAlertMonitor {
    public final Context context;
    /** The module's settings: the alert switches and thresholds. */
    public final SettingsCache config;
    /** Runs every battery evaluation, one at a time. */
    public final ExecutorService scheduler;
    /** The watch's battery alert state; read and written under its own lock. */
    public final ChargeLimitTracker state = new ChargeLimitTracker();
    /** The phone's charge-limit timers; used only on the scheduler. */
    public final ChargeLimitTracker phoneState = new ChargeLimitTracker();
    public volatile boolean monitoring;
    /** The last phone battery intent received, used when the sticky one can't be read. */
    public volatile Intent lastIntent;
    /** The full or limit alert last given for the phone, null once charging has left it. */
    public ChargeLimitType phoneFullAlert;
    /** Set once the low alert was given; cleared when the phone charges or rises above the threshold. */
    public boolean phoneLowAlerted;

    public BatteryAlertMonitor(Context context, SettingsCache config, ExecutorService scheduler) {
        this.context = context;
        this.config = config;
        this.scheduler = scheduler;
    }

    /** Judges one phone battery reading; called on the scheduler. */
    public final void onBatteryChanged(Intent intent) {
        if (!monitoring || intent == null) {
            return;
        }
        int rawLevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", 100);
        if (rawLevel < 0 || scale <= 0) {
            return;
        }
        int level = rawLevel * 100 / scale;
        int plugged = intent.getIntExtra("plugged", 0);
        int status = intent.getIntExtra("status", 1);
        SnapshotKey snapshot = new SnapshotKey(plugged, status, level, false, 0, false, false, false, false, false);
        ChargeLimitType full = phoneState.evaluate(snapshot, SystemClock.elapsedRealtime());
        if (full != null) {
            if (phoneFullAlert == null) {
                phoneFullAlert = full;
                if (config.isEnabled("battery_phone_full_watch_enabled")) {
                    alert(full == ChargeLimitType.STANDARD_100 ? "PHONE_FULL_100" : "PHONE_FULL_LIMIT", level);
                }
            }
        } else if (plugged == 0 || level < 100 && status != 4) {
            phoneFullAlert = null;
        }
        int lowThreshold = config.getPhoneLowThreshold();
        if (plugged != 0 || level > lowThreshold) {
            phoneLowAlerted = false;
        } else if (level >= 1 && !phoneLowAlerted) {
            phoneLowAlerted = true;
            if (config.isEnabled("battery_phone_low_watch_enabled")) {
                alert("PHONE_LOW", level);
            }
        }
    }

    private static void alert(String event, int level) {
        Logger.log("HEALTH_BATTERY_PHONE_ALERT source=HEALTH battery_event=" + event + " level=" + level, Log.INFO);
    }
}
