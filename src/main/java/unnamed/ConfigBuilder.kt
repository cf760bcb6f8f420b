/*
 * ConfigStore's one UI state: style and appearance, the three hosts' last statuses, the
 * compatibility report and permission status, the busy flags of the running actions, the status
 * message, the predictive-back flag, the settings changes not yet confirmed (pendingSettings), the
 * last settings the hosts reported (appliedSettings) and the app-update state. A setting's current
 * value is what the host that owns it reports (settingOf); SETTING_COMMANDS names the health-host
 * feature that each host-affecting key switches (ENABLE_<feature> / DISABLE_<feature>).
 */
package unnamed

data class ConfigBuilder(
    val interfaceStyle: InterfaceStyle,
    val appearanceMode: AppearanceMode,
    val clockStatus: ClockStatus?,
    val calendarStatus: CalendarStatus?,
    val healthStatus: HealthStatus?,
    val report: String?,
    val permissionStatus: PermissionStatus?,
    val refreshing: Boolean,
    val loading: Boolean,
    val deviceRebooting: Boolean,
    val testing: Boolean,
    val liveTesting: Boolean,
    val saving: Boolean,
    val subscribing: Boolean,
    val queryingSubscription: Boolean,
    val triggeringSubscription: Boolean,
    val checkingForUpdate: Boolean,
    val downloadingUpdate: Boolean,
    val updatingLauncherSetting: Boolean,
    val applyingSettings: Boolean,
    val updatingPluginSetting: Boolean,
    val installingPlugins: Boolean,
    val fixingShizuku: Boolean,
    val settingUpShizuku: Boolean,
    val reapplyingPluginPermissions: Boolean,
    val settingUpHealthBackend: Boolean,
    val fixingHealthBackend: Boolean,
    val checkingForAppUpdate: Boolean,
    val downloadingAppUpdate: Boolean,
    val bootstrapping: Boolean,
    val operationPending: Boolean,
    val backgroundTaskRunning: Boolean,
    val primaryActionRunning: Boolean,
    val secondaryActionRunning: Boolean,
    val sequenceRunning: Boolean,
    val reportMissing: Boolean,
    val sharing: Boolean,
    val reloading: Boolean,
    val wifiSyncingCurrent: Boolean,
    val statusMessage: String?,
    val predictiveBackEnabled: Boolean,
    val pendingSettings: Map<String, Boolean>,
    val appliedSettings: Map<String, Boolean>,
    val updateState: UpdateState,
) {
    /** The value the owning host reports for key, or null while it reports none. */
    fun settingOf(key: String): Boolean? =
        clockStatus?.settings?.get(key) ?: calendarStatus?.settings?.get(key) ?: healthStatus?.settings?.get(key)

    companion object {
        /** Host-affecting switch -> the health host's feature name; daily reminders use plain ENABLE/DISABLE. */
        @JvmField
        val SETTING_COMMANDS: Map<String, String?> = linkedMapOf(
            "daily_reminder_enabled" to null,
            "calendar_reminder_enabled" to "CALENDAR",
            "live_window_enabled" to "LIVE_WINDOW",
            "game_flashback_enabled" to "GAME_FLASHBACK",
            "notify_mute_dnd_enabled" to "NOTIFY_MUTE_DND",
            "notify_silent_push_enabled" to "NOTIFY_SILENT_PUSH",
            "notify_silent_focus_enabled" to "NOTIFY_SILENT_FOCUS",
            "notify_silent_game_enabled" to "NOTIFY_SILENT_GAME",
            "notify_disconnect_stage_enabled" to "NOTIFY_DISCONNECT_STAGE",
            "notify_burst_throttle_enabled" to "NOTIFY_BURST_THROTTLE",
            "sleep_auto_dnd_enabled" to "SLEEP_AUTO_DND",
            "wake_exit_dnd_enabled" to "WAKE_EXIT_DND",
            "sleep_pause_media_enabled" to "SLEEP_PAUSE_MEDIA",
            "sleep_stop_video_enabled" to "SLEEP_STOP_VIDEO",
            "battery_phone_full_watch_enabled" to "BATTERY_PHONE_FULL_WATCH",
            "battery_phone_low_watch_enabled" to "BATTERY_PHONE_LOW_WATCH",
            "battery_watch_full_phone_enabled" to "BATTERY_WATCH_FULL_PHONE",
            "battery_watch_low_phone_enabled" to "BATTERY_WATCH_LOW_PHONE",
            "mydevices_card_enabled" to "MYDEVICES_CARD",
            "wifi_auto_sync_enabled" to "WIFI_AUTO",
            "raw_command_debug_enabled" to "RAW_DEBUG",
        )

        @JvmField
        val SETTING_KEYS: List<String> = SETTING_COMMANDS.keys.toList()
    }
}
