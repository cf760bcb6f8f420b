/*
 * A host's view of WatchLink's switches. primary is the remote preferences that the settings app
 * writes and the module reads (null when the framework serves none); fallbackPrefs is the host's
 * own preferences, where the cooperative control commands (ENABLE/DISABLE) store a switch. A
 * switch reads from primary while it holds the key, else from fallbackPrefs, else it is off. Each
 * reminder owner in the host keeps one listener here: the countdown receiver's runs on a change
 * of a countdown switch, the alarm and calendar reminder receivers' on a change that turns their
 * switch (daily_reminder_enabled, calendar_reminder_enabled) off, to end the reminder that rings.
 * The live-window switches and the game lead time are cached once read, until a change in
 * either file (or clearCache). The countdown switches are kept normalized: the live window and
 * the restart on snooze count only while the countdown itself is on. Other features leave their
 * callbacks in the fields after the caches; on every change PrefsChangeDispatcher (kind 2) calls
 * the one whose key changed.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.function.Consumer;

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

    /*
     * The live-window switches as last read (null: read again). A change in either preferences
     * file clears them; LiveWindowController clears them when it shuts down.
     */
    public volatile Boolean cachedLiveWindowEnabled;
    public volatile Boolean cachedGameFlashbackEnabled;
    public volatile Boolean cachedMuteDndEnabled;
    public volatile Boolean cachedSilentPushEnabled;
    public volatile Boolean cachedSilentFocusEnabled;
    public volatile Boolean cachedSilentGameEnabled;
    public volatile Integer cachedReviveLeadSeconds;

    // The countdown switches as last normalized (normalizeCountdownFlags).
    private volatile boolean countdownEnabled;
    private volatile boolean countdownLiveWindow;
    private volatile boolean countdownRestartOnSnooze;

    /** notify_removal_sync_enabled (NotifyRemovalMonitor's BooleanResultConsumer). */
    public Consumer cachedState;
    /** wechat_silent_takeover_enabled_v2. */
    public Consumer cachedConsumerP;
    /*
     * The live-window controller's callbacks: live_window_enabled, game_flashback_enabled, the
     * flashback lead (game_flashback_lead_sec, 0..300) and the silencing switches
     * (notify_mute_dnd_enabled, notify_silent_push/focus/game_enabled; EventConsumer kinds 0-4).
     */
    public Consumer cachedConsumerI;
    public Consumer cachedConsumerJ;
    public Consumer cachedFlagK;
    public Consumer cachedFlagL;
    public Consumer cachedFlagM;
    public Consumer cachedFlagN;
    public Consumer cachedFlagO;
    /** notify_disconnect_stage_enabled and notify_burst_throttle_enabled (BooleanDispatcher). */
    public Consumer cachedConfigQ;
    public Consumer cachedConfigR;
    /** wifi_auto_sync_enabled (WifiSyncManager). */
    public EventConsumer2 cachedHolder;
    /** sleep_stop_video_enabled. */
    public EventConsumer2 cachedHolderS;
    /** mydevices_card_enabled (MyDevicesCardHook). */
    public Consumer primaryCallback;
    /** health_sync_native_panel (MyDevicesCardHook). */
    public Consumer secondaryCallback;
    /** raw_command_debug_enabled. */
    public EventConsumer2 cachedHolderV;
    /** The live cards' refresh callbacks (LiveCardManager). */
    public Consumer refreshConsumer;
    public Consumer periodicRefreshConsumer;

    public SettingsCache(SharedPreferences primary, SharedPreferences fallbackPrefs) {
        this.primary = primary;
        this.fallbackPrefs = fallbackPrefs;
        // SharedPreferences keeps its listeners weakly; this object lives as long as its owners.
        if (primary != null) {
            primary.registerOnSharedPreferenceChangeListener(this);
        }
        fallbackPrefs.registerOnSharedPreferenceChangeListener(this);
        normalizeCountdownFlags();
    }

    public boolean hasPrimaryPrefs() {
        return primary != null;
    }

    public boolean getFlag(String key) {
        switch (key) {
            case "countdown_enabled":
                return countdownEnabled;
            case "countdown_live_window_enabled":
                return countdownLiveWindow;
            case "countdown_restart_on_snooze":
                return countdownRestartOnSnooze;
            default:
                break;
        }
        Boolean cached = cachedFlag(key);
        if (cached != null) {
            return cached;
        }
        boolean value = readFlag(key);
        cacheFlag(key, value);
        return value;
    }

    /** The switch as the preferences hold it now (primary first, then fallbackPrefs). */
    public boolean readFlag(String key) {
        SharedPreferences primary = this.primary;
        if (primary != null && primary.contains(key)) {
            return primary.getBoolean(key, false);
        }
        return fallbackPrefs.getBoolean(key, false);
    }

    /** The cached value of one of the live-window switches, or null (not cached, or another key). */
    public Boolean cachedFlag(String key) {
        switch (key) {
            case "live_window_enabled":
                return cachedLiveWindowEnabled;
            case "game_flashback_enabled":
                return cachedGameFlashbackEnabled;
            case "notify_mute_dnd_enabled":
                return cachedMuteDndEnabled;
            case "notify_silent_push_enabled":
                return cachedSilentPushEnabled;
            case "notify_silent_focus_enabled":
                return cachedSilentFocusEnabled;
            case "notify_silent_game_enabled":
                return cachedSilentGameEnabled;
            default:
                return null;
        }
    }

    private void cacheFlag(String key, boolean value) {
        switch (key) {
            case "live_window_enabled":
                cachedLiveWindowEnabled = value;
                break;
            case "game_flashback_enabled":
                cachedGameFlashbackEnabled = value;
                break;
            case "notify_mute_dnd_enabled":
                cachedMuteDndEnabled = value;
                break;
            case "notify_silent_push_enabled":
                cachedSilentPushEnabled = value;
                break;
            case "notify_silent_focus_enabled":
                cachedSilentFocusEnabled = value;
                break;
            case "notify_silent_game_enabled":
                cachedSilentGameEnabled = value;
                break;
            default:
                break;
        }
    }

    /** Seconds before a game revive/take-off that the watch is alerted (0..300, default 5). */
    public int getReviveLeadSeconds() {
        Integer cached = cachedReviveLeadSeconds;
        if (cached != null) {
            return cached;
        }
        int lead = getFlashbackLeadSec();
        cachedReviveLeadSeconds = lead;
        return lead;
    }

    public boolean getBoolean(String key) {
        return getFlag(key);
    }

    public boolean isEnabled(String key) {
        return getFlag(key);
    }

    /** Reads the countdown switches again; the two that hang on the countdown are off while it is. */
    public void normalizeCountdownFlags() {
        boolean enabled = readFlag("countdown_enabled");
        countdownEnabled = enabled;
        countdownLiveWindow = enabled && readFlag("countdown_live_window_enabled");
        countdownRestartOnSnooze = enabled && readFlag("countdown_restart_on_snooze");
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
        clearCache();
        normalizeCountdownFlags();
        // The features' callbacks run after the caches are cleared, so they read the new values.
        new PrefsChangeDispatcher(this, (byte) 2).onSharedPreferenceChanged(prefs, key);
    }

    /** Forgets the cached switches, so the next reads go to the preferences. */
    public void clearCache() {
        cachedLiveWindowEnabled = null;
        cachedGameFlashbackEnabled = null;
        cachedMuteDndEnabled = null;
        cachedSilentPushEnabled = null;
        cachedSilentFocusEnabled = null;
        cachedSilentGameEnabled = null;
        cachedReviveLeadSeconds = null;
    }
}
