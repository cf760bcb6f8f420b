/*
 * Holds one immutable snapshot of the watch-link settings screen: host snapshots for clock,
 * calendar and health, an authorization scope with remote prefs, one in-progress flag per toggle,
 * busy flags for screen-wide actions, a message, and two maps of toggle overrides. Updates go
 * through copy, which builds a new instance field by field from a source and from caller values
 * chosen by two bitmasks. Reads of a single toggle go through getToggle, which layers pending
 * edits over remote prefs, then the live host snapshots through getHostToggle, then the confirmed
 * map. healthConfig and the three readiness checks derive their answers from these same fields.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class WatchLinkUiState {

    /**
     * Fixed order of the 21 toggle keys. Each key here has a matching case in getHostToggle, so
     * every listed key can be resolved from a host snapshot. A new key needs both an entry here
     * and a case there; otherwise getHostToggle returns null for it and getToggle falls through to
     * confirmedHostToggles.
     */
    public static final List settingKeys = CoroutineUtils.listOf(new String[]{
            "daily_reminder_enabled",
            "calendar_reminder_enabled",
            "live_window_enabled",
            "game_flashback_enabled",
            "notify_mute_dnd_enabled",
            "notify_silent_push_enabled",
            "notify_silent_focus_enabled",
            "notify_silent_game_enabled",
            "notify_disconnect_stage_enabled",
            "notify_burst_throttle_enabled",
            "battery_phone_full_watch_enabled",
            "battery_phone_low_watch_enabled",
            "battery_watch_full_phone_enabled",
            "battery_watch_low_phone_enabled",
            "sleep_auto_dnd_enabled",
            "wake_exit_dnd_enabled",
            "sleep_pause_media_enabled",
            "sleep_stop_video_enabled",
            "mydevices_card_enabled",
            "wifi_auto_sync_enabled",
            "raw_command_debug_enabled"
    });

    /**
     * Compared with == in equals and hashed without a null check, unlike the nullable host
     * snapshots below.
     */
    public final InterfaceStyle interfaceStyle;
    public final AppearanceMode appearanceMode;
    /**
     * May be null. It is used only when its enabled flag is set, and then it takes precedence over
     * healthHost for daily_reminder_enabled.
     */
    public final ClockReminderState clockHost;
    /**
     * May be null. It counts only when the host answered (enabled), and then its active value (the
     * host's calendar_reminder_enabled) takes precedence over healthHost for calendar_reminder_enabled.
     */
    public final SyncStatus calendarHost;
    /**
     * May be null. When enabled, it supplies the host value for every key in settingKeys and makes
     * all three readiness checks return true.
     */
    public final HealthHostStatus healthHost;
    /**
     * Nullable; equals and hashCode both allow null here.
     */
    public final HomeChecks checks;
    /**
     * May be null. An authorized scope makes every readiness check true on its own. Its prefs are
     * the second source consulted by getToggle and the base for healthConfig.
     */
    public final AuthState scope;
    /**
     * Screen-wide save flag. The flags that follow are kept per toggle, so each can be set or
     * cleared independently through copy.
     */
    public final boolean saving;
    public final boolean timerSaving;
    public final boolean calendarSaving;
    public final boolean liveWindowSaving;
    public final boolean gameFlashbackSaving;
    public final boolean purificationSaving;
    public final boolean notifyMuteDndSaving;
    public final boolean notifySilentPushSaving;
    public final boolean notifySilentFocusSaving;
    public final boolean notifySilentGameSaving;
    public final boolean wechatSilentTakeoverSaving;
    public final boolean notifyRemovalSyncSaving;
    public final boolean notifyDisconnectStageSaving;
    public final boolean notifyBurstThrottleSaving;
    public final boolean batteryPhoneFullWatchSaving;
    public final boolean batteryPhoneLowWatchSaving;
    public final boolean batteryWatchFullPhoneSaving;
    public final boolean batteryWatchLowPhoneSaving;
    public final boolean sleepAutoDndSaving;
    public final boolean wakeExitDndSaving;
    public final boolean sleepPauseMediaSaving;
    public final boolean sleepStopVideoSaving;
    public final boolean myDevicesCardSaving;
    public final boolean wifiAutoSaving;
    public final boolean rawCommandDebugSaving;
    /**
     * Independent of wifiAutoSaving; the two are separate fields with separate copy bits.
     */
    public final boolean wifiSyncingCurrent;
    /**
     * reloading through refreshing are separate busy flags for screen actions. Nothing in this
     * class keeps them mutually exclusive.
     */
    public final boolean reloading;
    public final boolean testing;
    public final boolean liveTesting;
    public final boolean sharing;
    public final boolean refreshing;
    public final boolean readError;
    /**
     * Nullable; equals compares it through ObjectsUtil.equal and hashCode counts null as 0.
     */
    public final String message;
    public final boolean predictiveBackEnabled;
    /**
     * Key to Boolean map that getToggle reads first, so an entry here masks every other source for
     * that key. equals and hashCode call methods on it directly, so it must not be null.
     */
    public final Map pendingToggles;
    /**
     * Last fallback in getToggle, read only when pendingToggles, remote prefs and getHostToggle
     * all give no value for the key.
     */
    public final Map confirmedHostToggles;
    /**
     * Dereferenced in equals and hashCode, so it must be non-null on any instance that is compared
     * or hashed.
     */
    public final AppUpdate appUpdate;

    /**
     * Stores every argument as given, with no defaults or validation. The maps are kept by
     * reference, so they are shared with whoever passed them in.
     */
    public WatchLinkUiState(
            InterfaceStyle interfaceStyle,
            AppearanceMode appearanceMode,
            ClockReminderState clockHost,
            SyncStatus calendarHost,
            HealthHostStatus healthHost,
            HomeChecks checks,
            AuthState scope,
            boolean saving,
            boolean timerSaving,
            boolean calendarSaving,
            boolean liveWindowSaving,
            boolean gameFlashbackSaving,
            boolean purificationSaving,
            boolean notifyMuteDndSaving,
            boolean notifySilentPushSaving,
            boolean notifySilentFocusSaving,
            boolean notifySilentGameSaving,
            boolean wechatSilentTakeoverSaving,
            boolean notifyRemovalSyncSaving,
            boolean notifyDisconnectStageSaving,
            boolean notifyBurstThrottleSaving,
            boolean batteryPhoneFullWatchSaving,
            boolean batteryPhoneLowWatchSaving,
            boolean batteryWatchFullPhoneSaving,
            boolean batteryWatchLowPhoneSaving,
            boolean sleepAutoDndSaving,
            boolean wakeExitDndSaving,
            boolean sleepPauseMediaSaving,
            boolean sleepStopVideoSaving,
            boolean myDevicesCardSaving,
            boolean wifiAutoSaving,
            boolean rawCommandDebugSaving,
            boolean wifiSyncingCurrent,
            boolean reloading,
            boolean testing,
            boolean liveTesting,
            boolean sharing,
            boolean refreshing,
            boolean readError,
            String message,
            boolean predictiveBackEnabled,
            Map pendingToggles,
            Map confirmedHostToggles,
            AppUpdate appUpdate
    ) {
        this.interfaceStyle = interfaceStyle;
        this.appearanceMode = appearanceMode;
        this.clockHost = clockHost;
        this.calendarHost = calendarHost;
        this.healthHost = healthHost;
        this.checks = checks;
        this.scope = scope;
        this.saving = saving;
        this.timerSaving = timerSaving;
        this.calendarSaving = calendarSaving;
        this.liveWindowSaving = liveWindowSaving;
        this.gameFlashbackSaving = gameFlashbackSaving;
        this.purificationSaving = purificationSaving;
        this.notifyMuteDndSaving = notifyMuteDndSaving;
        this.notifySilentPushSaving = notifySilentPushSaving;
        this.notifySilentFocusSaving = notifySilentFocusSaving;
        this.notifySilentGameSaving = notifySilentGameSaving;
        this.wechatSilentTakeoverSaving = wechatSilentTakeoverSaving;
        this.notifyRemovalSyncSaving = notifyRemovalSyncSaving;
        this.notifyDisconnectStageSaving = notifyDisconnectStageSaving;
        this.notifyBurstThrottleSaving = notifyBurstThrottleSaving;
        this.batteryPhoneFullWatchSaving = batteryPhoneFullWatchSaving;
        this.batteryPhoneLowWatchSaving = batteryPhoneLowWatchSaving;
        this.batteryWatchFullPhoneSaving = batteryWatchFullPhoneSaving;
        this.batteryWatchLowPhoneSaving = batteryWatchLowPhoneSaving;
        this.sleepAutoDndSaving = sleepAutoDndSaving;
        this.wakeExitDndSaving = wakeExitDndSaving;
        this.sleepPauseMediaSaving = sleepPauseMediaSaving;
        this.sleepStopVideoSaving = sleepStopVideoSaving;
        this.myDevicesCardSaving = myDevicesCardSaving;
        this.wifiAutoSaving = wifiAutoSaving;
        this.rawCommandDebugSaving = rawCommandDebugSaving;
        this.wifiSyncingCurrent = wifiSyncingCurrent;
        this.reloading = reloading;
        this.testing = testing;
        this.liveTesting = liveTesting;
        this.sharing = sharing;
        this.refreshing = refreshing;
        this.readError = readError;
        this.message = message;
        this.predictiveBackEnabled = predictiveBackEnabled;
        this.pendingToggles = pendingToggles;
        this.confirmedHostToggles = confirmedHostToggles;
        this.appUpdate = appUpdate;
    }

    /**
     * Returns a new state with bitmask defaults: a set bit keeps the source's field and a clear
     * bit takes the matching argument. flags1 covers the first 32 fields in declaration order,
     * from 0x1 for interfaceStyle to 0x80000000 for rawCommandDebugSaving. flags2 covers the
     * remaining 12 fields, from 0x1 for wifiSyncingCurrent to 0x800 for appUpdate.
     */
    public static WatchLinkUiState copy(
            WatchLinkUiState source,
            InterfaceStyle interfaceStyle,
            AppearanceMode appearanceMode,
            ClockReminderState clockHost,
            SyncStatus calendarHost,
            HealthHostStatus healthHost,
            HomeChecks checks,
            AuthState scope,
            boolean saving,
            boolean timerSaving,
            boolean calendarSaving,
            boolean liveWindowSaving,
            boolean gameFlashbackSaving,
            boolean purificationSaving,
            boolean notifyMuteDndSaving,
            boolean notifySilentPushSaving,
            boolean notifySilentFocusSaving,
            boolean notifySilentGameSaving,
            boolean wechatSilentTakeoverSaving,
            boolean notifyRemovalSyncSaving,
            boolean notifyDisconnectStageSaving,
            boolean notifyBurstThrottleSaving,
            boolean batteryPhoneFullWatchSaving,
            boolean batteryPhoneLowWatchSaving,
            boolean batteryWatchFullPhoneSaving,
            boolean batteryWatchLowPhoneSaving,
            boolean sleepAutoDndSaving,
            boolean wakeExitDndSaving,
            boolean sleepPauseMediaSaving,
            boolean sleepStopVideoSaving,
            boolean myDevicesCardSaving,
            boolean wifiAutoSaving,
            boolean rawCommandDebugSaving,
            boolean wifiSyncingCurrent,
            boolean reloading,
            boolean testing,
            boolean liveTesting,
            boolean sharing,
            boolean refreshing,
            boolean readError,
            String message,
            boolean predictiveBackEnabled,
            Map pendingToggles,
            Map confirmedHostToggles,
            AppUpdate appUpdate,
            int flags1,
            int flags2
    ) {
        // Example: to change only saving, pass flags1 = 0xFFFFFF7F (every bit but 0x80) and flags2
        // = 0xFFF. Every field then comes from source except saving, which takes the argument.
        // With both masks at 0, source is ignored and the arguments are used as they are.
        WatchLinkUiState copyFrom = source;
        InterfaceStyle nextInterfaceStyle = (flags1 & 1) != 0 ? copyFrom.interfaceStyle : interfaceStyle;
        AppearanceMode nextAppearanceMode = (flags1 & 2) != 0 ? copyFrom.appearanceMode : appearanceMode;
        ClockReminderState nextClockHost = (flags1 & 4) != 0 ? copyFrom.clockHost : clockHost;
        SyncStatus nextCalendarHost = (flags1 & 8) != 0 ? copyFrom.calendarHost : calendarHost;
        HealthHostStatus nextHealthHost = (flags1 & 0x10) != 0 ? copyFrom.healthHost : healthHost;
        HomeChecks nextChecks = (flags1 & 0x20) != 0 ? copyFrom.checks : checks;
        AuthState nextScope = (flags1 & 0x40) != 0 ? copyFrom.scope : scope;
        boolean nextSaving = (flags1 & 0x80) != 0 ? copyFrom.saving : saving;
        boolean nextTimerSaving = (flags1 & 0x100) != 0 ? copyFrom.timerSaving : timerSaving;
        boolean nextCalendarSaving = (flags1 & 0x200) != 0 ? copyFrom.calendarSaving : calendarSaving;
        boolean nextLiveWindowSaving = (flags1 & 0x400) != 0 ? copyFrom.liveWindowSaving : liveWindowSaving;
        boolean nextGameFlashbackSaving = (flags1 & 0x800) != 0 ? copyFrom.gameFlashbackSaving : gameFlashbackSaving;
        boolean nextPurificationSaving = (flags1 & 0x1000) != 0 ? copyFrom.purificationSaving : purificationSaving;
        boolean nextNotifyMuteDndSaving = (flags1 & 0x2000) != 0 ? copyFrom.notifyMuteDndSaving : notifyMuteDndSaving;
        boolean nextNotifySilentPushSaving = (flags1 & 0x4000) != 0 ? copyFrom.notifySilentPushSaving : notifySilentPushSaving;
        boolean nextNotifySilentFocusSaving = (flags1 & 0x8000) != 0 ? copyFrom.notifySilentFocusSaving : notifySilentFocusSaving;
        boolean nextNotifySilentGameSaving = (flags1 & 0x10000) != 0 ? copyFrom.notifySilentGameSaving : notifySilentGameSaving;
        boolean nextWechatSilentTakeoverSaving = (flags1 & 0x20000) != 0 ? copyFrom.wechatSilentTakeoverSaving : wechatSilentTakeoverSaving;
        boolean nextNotifyRemovalSyncSaving = (flags1 & 0x40000) != 0 ? copyFrom.notifyRemovalSyncSaving : notifyRemovalSyncSaving;
        boolean nextNotifyDisconnectStageSaving = (flags1 & 0x80000) != 0 ? copyFrom.notifyDisconnectStageSaving : notifyDisconnectStageSaving;
        boolean nextNotifyBurstThrottleSaving = (flags1 & 0x100000) != 0 ? copyFrom.notifyBurstThrottleSaving : notifyBurstThrottleSaving;
        boolean nextBatteryPhoneFullWatchSaving = (flags1 & 0x200000) != 0 ? copyFrom.batteryPhoneFullWatchSaving : batteryPhoneFullWatchSaving;
        boolean nextBatteryPhoneLowWatchSaving = (flags1 & 0x400000) != 0 ? copyFrom.batteryPhoneLowWatchSaving : batteryPhoneLowWatchSaving;
        boolean nextBatteryWatchFullPhoneSaving = (flags1 & 0x800000) != 0 ? copyFrom.batteryWatchFullPhoneSaving : batteryWatchFullPhoneSaving;
        boolean nextBatteryWatchLowPhoneSaving = (flags1 & 0x1000000) != 0 ? copyFrom.batteryWatchLowPhoneSaving : batteryWatchLowPhoneSaving;
        boolean nextSleepAutoDndSaving = (flags1 & 0x2000000) != 0 ? copyFrom.sleepAutoDndSaving : sleepAutoDndSaving;
        boolean nextWakeExitDndSaving = (flags1 & 0x4000000) != 0 ? copyFrom.wakeExitDndSaving : wakeExitDndSaving;
        boolean nextSleepPauseMediaSaving = (flags1 & 0x8000000) != 0 ? copyFrom.sleepPauseMediaSaving : sleepPauseMediaSaving;
        boolean nextSleepStopVideoSaving = (flags1 & 0x10000000) != 0 ? copyFrom.sleepStopVideoSaving : sleepStopVideoSaving;
        boolean nextMyDevicesCardSaving = (flags1 & 0x20000000) != 0 ? copyFrom.myDevicesCardSaving : myDevicesCardSaving;
        boolean nextWifiAutoSaving = (flags1 & 0x40000000) != 0 ? copyFrom.wifiAutoSaving : wifiAutoSaving;
        // 0x80000000 is the sign bit of an int. The != 0 test still works because it checks for
        // any set bit rather than for a positive result.
        boolean nextRawCommandDebugSaving = (flags1 & 0x80000000) != 0 ? copyFrom.rawCommandDebugSaving : rawCommandDebugSaving;
        // flags2 starts again at 0x1 because flags1 has no bits left after rawCommandDebugSaving.
        boolean nextWifiSyncingCurrent = (flags2 & 0x1) != 0 ? copyFrom.wifiSyncingCurrent : wifiSyncingCurrent;
        boolean nextReloading = (flags2 & 0x2) != 0 ? copyFrom.reloading : reloading;
        boolean nextTesting = (flags2 & 0x4) != 0 ? copyFrom.testing : testing;
        boolean nextLiveTesting = (flags2 & 0x8) != 0 ? copyFrom.liveTesting : liveTesting;
        boolean nextSharing = (flags2 & 0x10) != 0 ? copyFrom.sharing : sharing;
        boolean nextRefreshing = (flags2 & 0x20) != 0 ? copyFrom.refreshing : refreshing;
        boolean nextReadError = (flags2 & 0x40) != 0 ? copyFrom.readError : readError;
        String nextMessage = (flags2 & 0x80) != 0 ? copyFrom.message : message;
        boolean nextPredictiveBackEnabled = (flags2 & 0x100) != 0 ? copyFrom.predictiveBackEnabled : predictiveBackEnabled;
        Map nextPendingToggles = (flags2 & 0x200) != 0 ? copyFrom.pendingToggles : pendingToggles;
        Map nextConfirmedHostToggles = (flags2 & 0x400) != 0 ? copyFrom.confirmedHostToggles : confirmedHostToggles;
        AppUpdate nextAppUpdate = (flags2 & 0x800) != 0 ? copyFrom.appUpdate : appUpdate;
        // Always builds a fresh instance and never modifies source. Reference fields such as the
        // two maps are shared with source, not cloned.
        return new WatchLinkUiState(nextInterfaceStyle, nextAppearanceMode, nextClockHost, nextCalendarHost, nextHealthHost, nextChecks, nextScope, nextSaving, nextTimerSaving, nextCalendarSaving, nextLiveWindowSaving, nextGameFlashbackSaving, nextPurificationSaving, nextNotifyMuteDndSaving, nextNotifySilentPushSaving, nextNotifySilentFocusSaving, nextNotifySilentGameSaving, nextWechatSilentTakeoverSaving, nextNotifyRemovalSyncSaving, nextNotifyDisconnectStageSaving, nextNotifyBurstThrottleSaving, nextBatteryPhoneFullWatchSaving, nextBatteryPhoneLowWatchSaving, nextBatteryWatchFullPhoneSaving, nextBatteryWatchLowPhoneSaving, nextSleepAutoDndSaving, nextWakeExitDndSaving, nextSleepPauseMediaSaving, nextSleepStopVideoSaving, nextMyDevicesCardSaving, nextWifiAutoSaving, nextRawCommandDebugSaving, nextWifiSyncingCurrent, nextReloading, nextTesting, nextLiveTesting, nextSharing, nextRefreshing, nextReadError, nextMessage, nextPredictiveBackEnabled, nextPendingToggles, nextConfirmedHostToggles, nextAppUpdate);
    }

    /**
     * True when any one of three sources is usable, tested in this order: an authorized scope, an
     * enabled clockHost, an enabled healthHost. Null sources count as not ready, so a state with
     * all three null returns false.
     */
    public final boolean isClockOrHealthReady() {
        AuthState authState = this.scope;
        if (authState != null && authState.authorized) {
            return true;
        }
        ClockReminderState settingsSnapshot = this.clockHost;
        if (settingsSnapshot != null && settingsSnapshot.enabled) {
            return true;
        }
        HealthHostStatus configSnapshot = this.healthHost;
        return configSnapshot != null && configSnapshot.enabled;
    }

    /**
     * Same shape as isClockOrHealthReady, but uses calendarHost.
     */
    public final boolean isCalendarOrHealthReady() {
        AuthState authState = this.scope;
        if (authState != null && authState.authorized) {
            return true;
        }
        SyncStatus syncStatus = this.calendarHost;
        if (syncStatus != null && syncStatus.enabled()) {
            return true;
        }
        HealthHostStatus configSnapshot = this.healthHost;
        return configSnapshot != null && configSnapshot.enabled;
    }

    /**
     * The narrowest of the three checks: only authorization or an enabled healthHost count. The
     * clock and calendar snapshots play no part.
     */
    public final boolean isHealthReady() {
        AuthState authState = this.scope;
        if (authState != null && authState.authorized) {
            return true;
        }
        HealthHostStatus configSnapshot = this.healthHost;
        return configSnapshot != null && configSnapshot.enabled;
    }

    /**
     * Builds a HealthConfig whose six switches come from getToggle and whose two interval values
     * come from a base config. The base is parsed from scope.prefs.values when both scope and its
     * prefs exist. Otherwise HealthConfig.DEFAULT is used, so without prefs the intervals are the
     * default ones.
     */
    public final HealthConfig healthConfig() {
        HealthConfig healthConfig;
        RemotePrefs remotePrefs;
        AuthState authState = this.scope;
        // remotePrefs is assigned inside the condition, so it is only read after scope has been
        // found non-null.
        if (authState != null && (remotePrefs = authState.prefs) != null) {
            healthConfig = HealthConfig.fromMap(remotePrefs.values);
        } else {
            healthConfig = HealthConfig.DEFAULT;
        }
        // None of the health_ keys has a case in getHostToggle. Each switch therefore resolves
        // from pendingToggles, remote prefs or confirmedHostToggles, and is false when all three
        // lack the key.
        boolean releaseMainPage = getToggle("health_release_main");
        boolean disableBackgroundMonitors = getToggle("health_disable_monitors");
        boolean disableTelemetry = getToggle("health_disable_telemetry");
        boolean throttlePeriodicWork = getToggle("health_throttle_periodic");
        boolean trimStartupSdks = getToggle("health_trim_startup_sdks");
        boolean releaseApiOnTaskRemoved = getToggle("health_release_on_task_removed");
        // The base config contributes only cloudIntervalHours and tokenIntervalHours; the six
        // switches always come from the getToggle calls above.
        return new HealthConfig(releaseMainPage, disableBackgroundMonitors, disableTelemetry, throttlePeriodicWork, trimStartupSdks, releaseApiOnTaskRemoved, healthConfig.cloudIntervalHours, healthConfig.tokenIntervalHours);
    }

    /**
     * Compares every field. interfaceStyle and appearanceMode are compared by reference, nullable
     * objects and message through ObjectsUtil.equal, and the two maps and appUpdate through their
     * own equals, which requires those three to be non-null on this instance.
     */
    @Override
    public final boolean equals(Object other) {
        // The same instance returns true before any field is compared.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof WatchLinkUiState)) {
            return false;
        }
        WatchLinkUiState that = (WatchLinkUiState) other;
        return interfaceStyle == that.interfaceStyle && 
               appearanceMode == that.appearanceMode && 
               ObjectsUtil.equal(clockHost, that.clockHost) && 
               ObjectsUtil.equal(calendarHost, that.calendarHost) && 
               ObjectsUtil.equal(healthHost, that.healthHost) && 
               ObjectsUtil.equal(checks, that.checks) && 
               ObjectsUtil.equal(scope, that.scope) && 
               saving == that.saving && 
               timerSaving == that.timerSaving && 
               calendarSaving == that.calendarSaving && 
               liveWindowSaving == that.liveWindowSaving && 
               gameFlashbackSaving == that.gameFlashbackSaving && 
               purificationSaving == that.purificationSaving && 
               notifyMuteDndSaving == that.notifyMuteDndSaving && 
               notifySilentPushSaving == that.notifySilentPushSaving && 
               notifySilentFocusSaving == that.notifySilentFocusSaving && 
               notifySilentGameSaving == that.notifySilentGameSaving && 
               wechatSilentTakeoverSaving == that.wechatSilentTakeoverSaving && 
               notifyRemovalSyncSaving == that.notifyRemovalSyncSaving && 
               notifyDisconnectStageSaving == that.notifyDisconnectStageSaving && 
               notifyBurstThrottleSaving == that.notifyBurstThrottleSaving && 
               batteryPhoneFullWatchSaving == that.batteryPhoneFullWatchSaving && 
               batteryPhoneLowWatchSaving == that.batteryPhoneLowWatchSaving && 
               batteryWatchFullPhoneSaving == that.batteryWatchFullPhoneSaving && 
               batteryWatchLowPhoneSaving == that.batteryWatchLowPhoneSaving && 
               sleepAutoDndSaving == that.sleepAutoDndSaving && 
               wakeExitDndSaving == that.wakeExitDndSaving && 
               sleepPauseMediaSaving == that.sleepPauseMediaSaving && 
               sleepStopVideoSaving == that.sleepStopVideoSaving && 
               myDevicesCardSaving == that.myDevicesCardSaving && 
               wifiAutoSaving == that.wifiAutoSaving && 
               rawCommandDebugSaving == that.rawCommandDebugSaving && 
               wifiSyncingCurrent == that.wifiSyncingCurrent && 
               reloading == that.reloading && 
               testing == that.testing && 
               liveTesting == that.liveTesting && 
               sharing == that.sharing && 
               refreshing == that.refreshing && 
               readError == that.readError && 
               ObjectsUtil.equal(message, that.message) && 
               predictiveBackEnabled == that.predictiveBackEnabled && 
               pendingToggles.equals(that.pendingToggles) && 
               confirmedHostToggles.equals(that.confirmedHostToggles) && 
               appUpdate.equals(that.appUpdate);
    }

    /**
     * Maps a setting key to the value the host snapshots report. Returns null when the key is
     * unknown or when no snapshot that owns the key is usable. The switch is on String.hashCode
     * with an equals check inside each case, so a different string that shares a hash still
     * returns null. Most keys read only healthHost and need it enabled; daily_reminder_enabled and
     * calendar_reminder_enabled first try clockHost and calendarHost.
     */
    public final Boolean getHostToggle(String key) {
        Boolean mappedValue = null;
        int hash = key.hashCode();
        // Read once up front because almost every case consults it.
        HealthHostStatus healthHost = this.healthHost;
        // Keys outside settingKeys, including the health_ keys read by healthConfig, match no case
        // and leave mappedValue null.
        switch (hash) {
            case -2139555930:
                if (key.equals("notify_silent_focus_enabled")) {
                    // The enabled flag gates every read from healthHost, so a disabled snapshot
                    // counts as no data rather than as false.
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.notifySilentFocusEnabled);
                    }
                }
                break;
            case -1839623981:
                if (key.equals("notify_disconnect_stage_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.notifyDisconnectStageEnabled);
                    }
                }
                break;
            case -1802500364:
                if (key.equals("sleep_auto_dnd_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.sleepAutoDndEnabled);
                    }
                }
                break;
            case -1748473212:
                if (key.equals("battery_phone_full_watch_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.batteryPhoneFullWatchEnabled);
                    }
                }
                break;
            case -1134249483:
                if (key.equals("sleep_pause_media_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.sleepPauseMediaEnabled);
                    }
                }
                break;
            case -879679710:
                if (key.equals("battery_watch_full_phone_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.batteryWatchFullPhoneEnabled);
                    }
                }
                break;
            case -559708125:
                if (key.equals("battery_watch_low_phone_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.batteryWatchLowPhoneEnabled);
                    }
                }
                break;
            case -522143270:
                if (key.equals("daily_reminder_enabled")) {
                    ClockReminderState settingsSnapshot2 = this.clockHost;
                    // clockHost takes precedence: when it is enabled, its secureEnabled value is
                    // returned even if healthHost is also enabled. dailyReminderEnabled from
                    // healthHost is used only as the fallback.
                    if (settingsSnapshot2 != null && settingsSnapshot2.enabled) {
                        mappedValue = Boolean.valueOf(settingsSnapshot2.secureEnabled);
                    } else if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.dailyReminderEnabled);
                    }
                }
                break;
            case -251373144:
                if (key.equals("notify_silent_game_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.notifySilentGameEnabled);
                    }
                }
                break;
            case -98360138:
                if (key.equals("wake_exit_dnd_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.wakeExitDndEnabled);
                    }
                }
                break;
            case 413969512:
                if (key.equals("sleep_stop_video_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.sleepStopVideoEnabled);
                    }
                }
                break;
            case 918840741:
                if (key.equals("live_window_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.liveWindowEnabled);
                    }
                }
                break;
            case 920906581:
                if (key.equals("calendar_reminder_enabled")) {
                    SyncStatus syncStatus = this.calendarHost;
                    // Example: calendarHost answered with active false and healthHost enabled
                    // with calendarReminderEnabled true gives false, because the answering
                    // calendarHost is checked first.
                    if (syncStatus != null && syncStatus.enabled()) {
                        mappedValue = Boolean.valueOf(syncStatus.active());
                    } else if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.calendarReminderEnabled);
                    }
                }
                break;
            case 1186942307:
                if (key.equals("battery_phone_low_watch_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.batteryPhoneLowWatchEnabled);
                    }
                }
                break;
            case 1267188940:
                if (key.equals("game_flashback_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.gameFlashbackEnabled);
                    }
                }
                break;
            case 1319572688:
                if (key.equals("notify_silent_push_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.notifySilentPushEnabled);
                    }
                }
                break;
            case 1469806124:
                if (key.equals("notify_mute_dnd_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.notifyMuteDndEnabled);
                    }
                }
                break;
            case 1738208801:
                if (key.equals("notify_burst_throttle_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.notifyBurstThrottleEnabled);
                    }
                }
                break;
            case 1784365706:
                if (key.equals("raw_command_debug_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.rawCommandDebugEnabled);
                    }
                }
                break;
            case 1798233987:
                if (key.equals("wifi_auto_sync_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.wifiAutoSyncEnabled);
                    }
                }
                break;
            case 2017159392:
                if (key.equals("mydevices_card_enabled")) {
                    if (healthHost != null && healthHost.enabled) {
                        mappedValue = Boolean.valueOf(healthHost.myDevicesCardEnabled);
                    }
                }
                break;
        }
        // Null here tells getToggle to move on to confirmedHostToggles.
        return mappedValue;
    }

    /**
     * Resolves a toggle through layers and stops at the first non-null value: pendingToggles, then
     * scope.prefs.readFlag when scope and prefs exist, then getHostToggle, then
     * confirmedHostToggles, and finally false. Example: with no pending entry, readFlag returning
     * null, and healthHost enabled with the matching field true, the result is true even if
     * confirmedHostToggles holds false for that key.
     */
    public final boolean getToggle(String key) {
        Boolean baseValue = null;
        // A pending entry wins even over remote prefs, so an unconfirmed value hides whatever the
        // other sources report.
        Boolean pendingValue = (Boolean) this.pendingToggles.get(key);
        // baseValue is reused across the steps, and each step assigns it only after the earlier
        // step yielded null. The value that gets unboxed is therefore always the one from the step
        // that matched.
        return pendingValue != null ? pendingValue.booleanValue() : (this.scope == null || this.scope.prefs == null || (baseValue = this.scope.prefs.readFlag(key)) == null) ? (baseValue = getHostToggle(key)) != null ? baseValue.booleanValue() : (baseValue = (Boolean) this.confirmedHostToggles.get(key)) != null ? baseValue.booleanValue() : false : baseValue.booleanValue();
    }

    /**
     * Covers the same fields as equals, in declaration order, using a multiplier of 31. Boolean
     * fields are folded in through GeneralUtils.combineBooleanHash, and nullable references
     * contribute 0 when null.
     */
    @Override
    public final int hashCode() {
        // interfaceStyle and appearanceMode are hashed without null checks, so they must be set on
        // any instance that is hashed.
        int result = interfaceStyle.hashCode();
        result = result * 31 + appearanceMode.hashCode();
        result = result * 31 + (clockHost == null ? 0 : clockHost.hashCode());
        result = result * 31 + (calendarHost == null ? 0 : calendarHost.hashCode());
        result = result * 31 + (healthHost == null ? 0 : healthHost.hashCode());
        result = result * 31 + (checks == null ? 0 : checks.hashCode());
        result = result * 31 + (scope == null ? 0 : scope.hashCode());
        // The first boolean step is given result * 31 directly. After that, combineBooleanHash
        // receives the running result and 31 each time.
        result = GeneralUtils.combineBooleanHash(result * 31, 31, this.saving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.timerSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.calendarSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.liveWindowSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.gameFlashbackSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.purificationSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.notifyMuteDndSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.notifySilentPushSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.notifySilentFocusSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.notifySilentGameSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.wechatSilentTakeoverSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.notifyRemovalSyncSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.notifyDisconnectStageSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.notifyBurstThrottleSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.batteryPhoneFullWatchSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.batteryPhoneLowWatchSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.batteryWatchFullPhoneSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.batteryWatchLowPhoneSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.sleepAutoDndSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.wakeExitDndSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.sleepPauseMediaSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.sleepStopVideoSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.myDevicesCardSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.wifiAutoSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.rawCommandDebugSaving);
        result = GeneralUtils.combineBooleanHash(result, 31, this.wifiSyncingCurrent);
        result = GeneralUtils.combineBooleanHash(result, 31, this.reloading);
        result = GeneralUtils.combineBooleanHash(result, 31, this.testing);
        result = GeneralUtils.combineBooleanHash(result, 31, this.liveTesting);
        result = GeneralUtils.combineBooleanHash(result, 31, this.sharing);
        result = GeneralUtils.combineBooleanHash(result, 31, this.refreshing);
        result = GeneralUtils.combineBooleanHash(result, 31, this.readError);
        // message, the two maps and appUpdate are added to the running value and multiplied by 31
        // inline instead of going through combineBooleanHash. The final appUpdate term is added
        // without a trailing multiply.
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        result = GeneralUtils.combineBooleanHash(result, 31, this.predictiveBackEnabled);
        result = (result + pendingToggles.hashCode()) * 31;
        result = (result + confirmedHostToggles.hashCode()) * 31;
        return result + appUpdate.hashCode();
    }

    /**
     * Lists every field as name=value in declaration order. Nested objects and maps print through
     * their own toString.
     */
    @Override
    public final String toString() {
        return "WatchLinkUiState(interfaceStyle=" + this.interfaceStyle + ", appearanceMode=" + this.appearanceMode + ", clockHost=" + this.clockHost + ", calendarHost=" + this.calendarHost + ", healthHost=" + this.healthHost + ", checks=" + this.checks + ", scope=" + this.scope + ", saving=" + this.saving + ", timerSaving=" + this.timerSaving + ", calendarSaving=" + this.calendarSaving + ", liveWindowSaving=" + this.liveWindowSaving + ", gameFlashbackSaving=" + this.gameFlashbackSaving + ", purificationSaving=" + this.purificationSaving + ", notifyMuteDndSaving=" + this.notifyMuteDndSaving + ", notifySilentPushSaving=" + this.notifySilentPushSaving + ", notifySilentFocusSaving=" + this.notifySilentFocusSaving + ", notifySilentGameSaving=" + this.notifySilentGameSaving + ", wechatSilentTakeoverSaving=" + this.wechatSilentTakeoverSaving + ", notifyRemovalSyncSaving=" + this.notifyRemovalSyncSaving + ", notifyDisconnectStageSaving=" + this.notifyDisconnectStageSaving + ", notifyBurstThrottleSaving=" + this.notifyBurstThrottleSaving + ", batteryPhoneFullWatchSaving=" + this.batteryPhoneFullWatchSaving + ", batteryPhoneLowWatchSaving=" + this.batteryPhoneLowWatchSaving + ", batteryWatchFullPhoneSaving=" + this.batteryWatchFullPhoneSaving + ", batteryWatchLowPhoneSaving=" + this.batteryWatchLowPhoneSaving + ", sleepAutoDndSaving=" + this.sleepAutoDndSaving + ", wakeExitDndSaving=" + this.wakeExitDndSaving + ", sleepPauseMediaSaving=" + this.sleepPauseMediaSaving + ", sleepStopVideoSaving=" + this.sleepStopVideoSaving + ", myDevicesCardSaving=" + this.myDevicesCardSaving + ", wifiAutoSaving=" + this.wifiAutoSaving + ", rawCommandDebugSaving=" + this.rawCommandDebugSaving + ", wifiSyncingCurrent=" + this.wifiSyncingCurrent + ", reloading=" + this.reloading + ", testing=" + this.testing + ", liveTesting=" + this.liveTesting + ", sharing=" + this.sharing + ", refreshing=" + this.refreshing + ", readError=" + this.readError + ", message=" + this.message + ", predictiveBackEnabled=" + this.predictiveBackEnabled + ", pendingToggles=" + this.pendingToggles + ", confirmedHostToggles=" + this.confirmedHostToggles + ", appUpdate=" + this.appUpdate + ")";
    }
}
