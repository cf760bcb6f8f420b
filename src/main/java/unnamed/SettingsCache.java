/*
 * A host's view of WatchLink's switches. primary is the remote preferences that the settings app
 * writes and the module reads (null when the framework serves none); fallbackPrefs is the host's
 * own preferences, where the cooperative control commands (J6 ENABLE/DISABLE) store a switch. A
 * switch reads from primary while it holds the key, else from fallbackPrefs, else it is off. Each
 * reminder owner in the host keeps one change listener here; a change in either preferences file
 * runs every listener that is set.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SettingsCache implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** The remote preferences, or null. */
    public final SharedPreferences primary;
    public final SharedPreferences fallbackPrefs;
    /** Run on a change: the countdown receiver's refresh (TimerClockReceiver). */
    public volatile Runnable timerListener;
    /** Run on a change: the alarm reminder receiver's (clock host). */
    public volatile Runnable clockListener;
    /** Run on a change: the forced-alert reminder receiver's (calendar host). */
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
        Runnable[] listeners = {timerListener, clockListener, calendarListener};
        for (Runnable listener : listeners) {
            if (listener != null) {
                listener.run();
            }
        }
    }
}
