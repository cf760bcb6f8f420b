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
