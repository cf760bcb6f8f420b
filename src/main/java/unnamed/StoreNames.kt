/*
 * ConfigStore's state and the health host's answer under the names the first commit's save
 * routines use (NotificationCleanupSync, TapTargetSaveSuspend, UpdateCheckAction,
 * ReloadStatusNotifier, AlphaAnimationTask, ReminderToggleCoroutine, DndToggleCoroutine), which
 * read the store as another data class than ConfigBuilder. Their copy(...) names:
 * message/errorMessage = statusMessage; pendingKeys/pendingToggles/pendingSwitches =
 * pendingSettings; status/deviceStatus = healthStatus; appUpdate = the update card's state
 * (updateState and the check/download flags, as PageStates reads them back). A switch's saving flag
 * (<key>Updating, <key>Saving, saving<Key>) is its entry in pendingSettings here (PageStates reads
 * the page's saving flags so): clearing it drops the key. The page-wide saving flags (isSaving,
 * tapTargetSaving, videoPackagesSaving) are ConfigBuilder.saving. The AuthState a routine loads
 * (authState, remoteConfig, moduleStatus) has no place in the store: the pages read it afresh
 * while composing, which the state change makes them do.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun ConfigBuilder.copy(
    status: HealthStatus? = null,
    deviceStatus: HealthStatus? = null,
    healthStatus: HealthStatus? = this.healthStatus,
    clockStatus: ClockStatus? = this.clockStatus,
    calendarStatus: CalendarStatus? = this.calendarStatus,
    authState: AuthState? = null,
    remoteConfig: AuthState? = null,
    moduleStatus: Any? = null,
    message: String? = statusMessage,
    errorMessage: String? = message,
    pendingKeys: Map<*, *>? = null,
    pendingToggles: Map<*, *>? = null,
    pendingSwitches: Map<*, *>? = null,
    appUpdate: AppUpdate? = null,
    reloading: Boolean = this.reloading,
    isSaving: Boolean = saving,
    tapTargetSaving: Boolean = isSaving,
    videoPackagesSaving: Boolean = tapTargetSaving,
    notifyRemovalSyncSaving: Boolean? = null,
    savingCalendarReminder: Boolean? = null,
    savingDailyReminder: Boolean? = null,
    batteryPhoneFullWatchUpdating: Boolean? = null,
    batteryPhoneLowWatchUpdating: Boolean? = null,
    batteryWatchFullPhoneUpdating: Boolean? = null,
    batteryWatchLowPhoneUpdating: Boolean? = null,
    gameFlashbackUpdating: Boolean? = null,
    liveWindowUpdating: Boolean? = null,
    myDevicesCardUpdating: Boolean? = null,
    notifyBurstThrottleUpdating: Boolean? = null,
    notifyDisconnectStageUpdating: Boolean? = null,
    notifyMuteDndUpdating: Boolean? = null,
    notifySilentFocusUpdating: Boolean? = null,
    notifySilentGameUpdating: Boolean? = null,
    notifySilentPushUpdating: Boolean? = null,
    rawCommandDebugUpdating: Boolean? = null,
    sleepAutoDndUpdating: Boolean? = null,
    sleepPauseMediaUpdating: Boolean? = null,
    sleepStopVideoUpdating: Boolean? = null,
    wakeExitDndUpdating: Boolean? = null,
    wifiAutoSyncUpdating: Boolean? = null,
): ConfigBuilder {
    val pending = LinkedHashMap((pendingKeys ?: pendingToggles ?: pendingSwitches ?: pendingSettings) as Map<String, Boolean>)
    val cleared = linkedMapOf(
        "notify_removal_sync_enabled" to notifyRemovalSyncSaving,
        "calendar_reminder_enabled" to savingCalendarReminder,
        "daily_reminder_enabled" to savingDailyReminder,
        "battery_phone_full_watch_enabled" to batteryPhoneFullWatchUpdating,
        "battery_phone_low_watch_enabled" to batteryPhoneLowWatchUpdating,
        "battery_watch_full_phone_enabled" to batteryWatchFullPhoneUpdating,
        "battery_watch_low_phone_enabled" to batteryWatchLowPhoneUpdating,
        "game_flashback_enabled" to gameFlashbackUpdating,
        "live_window_enabled" to liveWindowUpdating,
        "mydevices_card_enabled" to myDevicesCardUpdating,
        "notify_burst_throttle_enabled" to notifyBurstThrottleUpdating,
        "notify_disconnect_stage_enabled" to notifyDisconnectStageUpdating,
        "notify_mute_dnd_enabled" to notifyMuteDndUpdating,
        "notify_silent_focus_enabled" to notifySilentFocusUpdating,
        "notify_silent_game_enabled" to notifySilentGameUpdating,
        "notify_silent_push_enabled" to notifySilentPushUpdating,
        "raw_command_debug_enabled" to rawCommandDebugUpdating,
        "sleep_auto_dnd_enabled" to sleepAutoDndUpdating,
        "sleep_pause_media_enabled" to sleepPauseMediaUpdating,
        "sleep_stop_video_enabled" to sleepStopVideoUpdating,
        "wake_exit_dnd_enabled" to wakeExitDndUpdating,
        "wifi_auto_sync_enabled" to wifiAutoSyncUpdating,
    )
    for ((key, saving) in cleared) {
        if (saving == false) pending.remove(key)
    }
    return copy(
        healthStatus = status ?: deviceStatus ?: healthStatus,
        clockStatus = clockStatus,
        calendarStatus = calendarStatus,
        statusMessage = errorMessage,
        pendingSettings = pending,
        reloading = reloading,
        saving = videoPackagesSaving,
        updateState = if (appUpdate != null) UpdateState(appUpdate.release, appUpdate.status, appUpdate.errorMessage) else updateState,
        checkingForAppUpdate = appUpdate?.let { it.status == UpdateStatus.CHECKING } ?: checkingForAppUpdate,
        downloadingAppUpdate = appUpdate?.let { it.status == UpdateStatus.DOWNLOADING } ?: downloadingAppUpdate,
    )
}

/** The pending switches under the routines' names. */
val ConfigBuilder.pendingKeys: Map<String, Boolean> get() = pendingSettings

val ConfigBuilder.pendingToggles: Map<String, Boolean> get() = pendingSettings

val ConfigBuilder.pendingSwitches: Map<String, Boolean> get() = pendingSettings

/**
 * ReloadStatusNotifier's polling reads: the health host's last answer (snapshot) and the test it
 * runs (activeItem: the same answer, whose test reminder's send state and test live window's open
 * state tell whether a test is in progress).
 */
val ConfigBuilder.snapshot: HealthHostStatus? get() = HealthHostStatus.of(healthStatus)

val ConfigBuilder.activeItem: HealthHostStatus? get() = snapshot

val HealthHostStatus.sendStatus: String? get() = statusIdle

val HealthHostStatus.openStatus: String? get() = statusLevel

/**
 * The health host's answer as the save routines read it: answered (available, connected), each
 * switch as it reports it (as HealthHostStatus reads them), its do-not-disturb permission, and the
 * texts of its detail.
 */
val HealthStatus.available: Boolean get() = reachable

val HealthStatus.connected: Boolean get() = reachable

val HealthStatus.dailyReminderEnabled: Boolean get() = settings["daily_reminder_enabled"] == true

val HealthStatus.calendarReminderEnabled: Boolean get() = settings["calendar_reminder_enabled"] == true

/** The clock's and the calendar's answer: their reminder switch as they report it. */
val ClockStatus.reminderEnabled: Boolean get() = settings["daily_reminder_enabled"] == true

val CalendarStatus.reminderEnabled: Boolean get() = settings["calendar_reminder_enabled"] == true

val HealthStatus.dndPermissionGranted: Boolean get() = settings["dnd_permission_granted"] == true

val HealthStatus.liveWindowEnabled: Boolean get() = settings["live_window_enabled"] == true
val HealthStatus.gameFlashbackEnabled: Boolean get() = settings["game_flashback_enabled"] == true
val HealthStatus.notifyMuteDndEnabled: Boolean get() = settings["notify_mute_dnd_enabled"] == true
val HealthStatus.notifySilentPushEnabled: Boolean get() = settings["notify_silent_push_enabled"] == true
val HealthStatus.notifySilentFocusEnabled: Boolean get() = settings["notify_silent_focus_enabled"] == true
val HealthStatus.notifySilentGameEnabled: Boolean get() = settings["notify_silent_game_enabled"] == true
val HealthStatus.notifyDisconnectStageEnabled: Boolean get() = settings["notify_disconnect_stage_enabled"] == true
val HealthStatus.notifyBurstThrottleEnabled: Boolean get() = settings["notify_burst_throttle_enabled"] == true
val HealthStatus.sleepAutoDndEnabled: Boolean get() = settings["sleep_auto_dnd_enabled"] == true
val HealthStatus.wakeExitDndEnabled: Boolean get() = settings["wake_exit_dnd_enabled"] == true
val HealthStatus.sleepPauseMediaEnabled: Boolean get() = settings["sleep_pause_media_enabled"] == true
val HealthStatus.sleepStopVideoEnabled: Boolean get() = settings["sleep_stop_video_enabled"] == true
val HealthStatus.batteryPhoneFullWatchEnabled: Boolean get() = settings["battery_phone_full_watch_enabled"] == true
val HealthStatus.batteryPhoneLowWatchEnabled: Boolean get() = settings["battery_phone_low_watch_enabled"] == true
val HealthStatus.batteryWatchFullPhoneEnabled: Boolean get() = settings["battery_watch_full_phone_enabled"] == true
val HealthStatus.batteryWatchLowPhoneEnabled: Boolean get() = settings["battery_watch_low_phone_enabled"] == true
val HealthStatus.myDevicesCardEnabled: Boolean get() = settings["mydevices_card_enabled"] == true
val HealthStatus.wifiAutoSyncEnabled: Boolean get() = settings["wifi_auto_sync_enabled"] == true
val HealthStatus.rawCommandDebugEnabled: Boolean get() = settings["raw_command_debug_enabled"] == true

val HealthStatus.labelText: String? get() = HealthHostStatus.of(this).texts["mydevices_tap_target"]

val HealthStatus.videoPackageList: String? get() = HealthHostStatus.of(this).payloadDigest

/**
 * The LSPosed service's state under the save routines' names (the module is active, a scope
 * request waits; the calendar, smart-services and device-space scopes).
 */
val AuthState.moduleActive: Boolean get() = authorized

val AuthState.calendarScopeGranted: Boolean get() = calendarScoped

val AuthState.pendingGrant: Boolean get() = pendingApproval

val AuthState.smartServiceScopeGranted: Boolean get() = umsScoped

val AuthState.deviceSpaceScopeGranted: Boolean get() = myDevicesScoped

/** ReminderToggleCoroutine's name for the store (ConfigStore). */
typealias SettingsRepository = ConfigStore
