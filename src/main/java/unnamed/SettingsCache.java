/*
 * A host's view of WatchLink's switches. primary is the remote preferences that the settings app
 * writes and the module reads (null when the framework serves none); fallbackPrefs is the host's
 * own preferences, where the cooperative control commands (J6 ENABLE/DISABLE) store a switch. A
 * switch reads from primary while it holds the key, else from fallbackPrefs, else it is off. Each
 * reminder owner in the host keeps one listener here: the countdown receiver's runs on every
 * change, the alarm and calendar reminder receivers' run on a change that leaves their switch
 * (daily_reminder_enabled, calendar_reminder_enabled) off, to end the reminder that rings.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SettingsCache implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** The remote preferences, or null. */
    public final SharedPreferences primary;
    public final SharedPreferences fallbackPrefs;
    /** Run on every change: the countdown receiver's refresh (TimerClockReceiver). */
    public volatile Runnable timerListener;
    /** Run while daily_reminder_enabled is off: the alarm reminder receiver's end (clock host). */
    public volatile Runnable clockListener;
    /** Run while calendar_reminder_enabled is off: the forced-alert reminder receiver's end. */
    public volatile Runnable calendarListener;

    public SettingsCache(SharedPreferences primary, SharedPreferences fallbackPrefs) {
        this.primary = primary;
        this.fallbackPrefs = fallbackPrefs;
        // SharedPreferences keeps its listeners weakly; this object lives as long as its owners.
        if (primary != null) {
            primary.registerOnSharedPreferenceChangeListener(this);
        }
        fallbackPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    public boolean hasPrimaryPrefs() {
        return primary != null;
    }

    public boolean getFlag(String key) {
        SharedPreferences primary = this.primary;
        if (primary != null && primary.contains(key)) {
            return primary.getBoolean(key, false);
        }
        return fallbackPrefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key) {
        return getFlag(key);
    }

    /** An int setting from primary while it holds the key, else from fallbackPrefs, else def. */
    public int getInt(String key, int def) {
        SharedPreferences primary = this.primary;
        try {
            if (primary != null && primary.contains(key)) {
                return primary.getInt(key, def);
            }
        } catch (RuntimeException e) {
            // A value of another type in primary: fall back.
        }
        return fallbackPrefs.getInt(key, def);
    }

    /** The game-flashback lead, 0..300 s (default 5). */
    public int getFlashbackLeadSec() {
        return ComposeUpdater.clampTo0To300(getInt("game_flashback_lead_sec", 5));
    }

    /** The notification burst-throttle interval, 1..300 s (default 10). */
    public int getBurstThrottleSec() {
        return ComposeUpdater.clampTo1To300(getInt("notify_burst_throttle_sec", 10));
    }

    /** The phone's low-battery threshold, 1..80 % (default 20). */
    public int getPhoneLowThreshold() {
        return ComposeUpdater.clampTo1To80(getInt("battery_phone_low_threshold", 20));
    }

    /** The watch's low-battery threshold, 1..80 % (default 20). */
    public int getWatchLowThreshold() {
        return ComposeUpdater.clampTo1To80(getInt("battery_watch_low_threshold", 20));
    }

    /** The watch's charge limit, 60..100 % (default 100). */
    public int getWatchChargeThreshold() {
        return ComposeUpdater.clampTo60To100(getInt("battery_watch_charge_threshold", 100));
    }

    /** The custom short-video package list (PackageNames.joinPackages form), "" when none. */
    public String getSleepStopVideoPkgs() {
        SharedPreferences primary = this.primary;
        if (primary != null && primary.contains("sleep_stop_video_custom_pkgs")) {
            return primary.getString("sleep_stop_video_custom_pkgs", "");
        }
        return fallbackPrefs.getString("sleep_stop_video_custom_pkgs", "");
    }

    /** Commits calendar_reminder_enabled to fallbackPrefs; false when the write failed. */
    public boolean setCalendarReminderEnabled(boolean enabled) {
        return fallbackPrefs.edit().putBoolean("calendar_reminder_enabled", enabled).commit();
    }

    /** Commits daily_reminder_enabled (the alarm reminder) to fallbackPrefs. */
    public boolean setDailyReminderEnabled(boolean enabled) {
        return fallbackPrefs.edit().putBoolean("daily_reminder_enabled", enabled).commit();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Runnable timer = timerListener;
        if (timer != null) {
            timer.run();
        }
        Runnable clock = clockListener;
        if (clock != null && !getFlag("daily_reminder_enabled")) {
            clock.run();
        }
        Runnable calendar = calendarListener;
        if (calendar != null && !getFlag("calendar_reminder_enabled")) {
            calendar.run();
        }
    }
}
