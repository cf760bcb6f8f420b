/*
 * The settings pages' actions that PageStates has no callback for (WatchSyncScreens.contentScreen's
 * callbacks), one class by kind; arg is the kind's fixed value. Switches of host features save
 * through PageStates.toggle, numbers through PageStates.number; here: switches the hosts only read
 * from the remote preferences (REMOTE_SWITCH/KEYED), page navigation and back, LSPosed scope
 * requests, opening a host app or a system page, the hosts' refresh, health-host commands (tests,
 * current Wi-Fi), hot reload, the diagnostics share, the look (watchlink_ui_prefs_v1), the
 * first commit's save routines launched on the store's scope (the nineteen host switches:
 * DndToggleCoroutine, each pending until its routine ends; the two reminder switches:
 * ReminderToggleCoroutine's saveDailyReminder/saveCalendarReminder; the countdown options:
 * AlphaAnimationTask; the stop-video package list and the
 * card tap target: TapTargetSaveSuspend; the removal sync switch: NotificationCleanupSync; the
 * update check: UpdateCheckAction; hot reload: ReloadStatusNotifier), download and install, and closing the page's
 * message banner.
 * `watched()` is what a page reads while composing: the store's state mirrored into snapshot state
 * plus a revision bumped when the remote preferences or the scopes change, so either recomposes it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiEnterpriseConfig
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import io.github.evbelio.MainActivity
import io.github.evbelio.SubPageActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PageActions(
    @JvmField val activity: Activity?,
    @JvmField val arg: Any?,
    @JvmField val kind: Byte,
) : Function1<Any?, Any?>, Function2<Any?, Any?, Any?>, ValueProvider {

    /** Function1 kinds: a switch, a page, a host, a hot reload, a choice, a text. */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            REMOTE_SWITCH -> saveRemote(arg as String, value)
            NAVIGATE -> navigate(activity!!, value as AppSection)
            SCOPE_OF -> requestScopes(listOf((value as SystemAppPackage).packageName))
            HOT_RELOAD -> hotReload()
            STYLE -> saveLook("interface_style", (value as InterfaceStyle).key) { it.copy(interfaceStyle = value) }
            MODE -> saveLook("appearance_mode", (value as AppearanceMode).key) { it.copy(appearanceMode = value) }
            PREDICTIVE_BACK -> {
                val on = value as Boolean
                prefs().edit().putBoolean("predictive_back_enabled", on).apply()
                ConfigStore.update(ConfigStore.currentState().copy(predictiveBackEnabled = on))
            }
            PACKAGES -> saveText { TapTargetSaveSuspend(1, value as String)() }
            TAP_TARGET -> saveText { TapTargetSaveSuspend(0, value as String)() }
            SWITCH -> {
                val key = arg as String
                val on = value as Boolean
                val s = ConfigStore.currentState()
                if (s.pendingSettings.containsKey(key)) return Unit
                ConfigStore.update(s.copy(statusMessage = null, pendingSettings = s.pendingSettings + (key to on)))
                ConfigStore.scope.launch { DndToggleCoroutine(on, SWITCH_ROUTINES.indexOf(key)).invoke(this) }
            }
            REMINDER -> {
                val key = arg as String
                val on = value as Boolean
                val s = ConfigStore.currentState()
                if (s.pendingSettings.containsKey(key)) return Unit
                ConfigStore.update(s.copy(statusMessage = null, pendingSettings = s.pendingSettings + (key to on)))
                ConfigStore.scope.launch(block = if (key == "calendar_reminder_enabled") saveCalendarReminder(on) else saveDailyReminder(on))
            }
            NOTIFY_REMOVAL -> {
                val on = value as Boolean
                val s = ConfigStore.currentState()
                if (s.pendingSettings.containsKey("notify_removal_sync_enabled")) return Unit
                ConfigStore.update(s.copy(statusMessage = null, pendingSettings = s.pendingSettings + ("notify_removal_sync_enabled" to on)))
                ConfigStore.scope.launch { NotificationCleanupSync(on)() }
            }
            else -> Unit
        }
        return Unit
    }

    /** Function2 kind KEYED: a card's (key, value) or (keys, value); host switches go to their host. */
    override fun invoke(key: Any?, value: Any?): Any? {
        if (kind == WIFI_BATCH) {
            // The bulk Wi-Fi page's sender: the picked networks and the page's controller.
            @Suppress("UNCHECKED_CAST")
            ConfigStore.scope.launch(block = BatchSyncRunner(key as ArrayList<*>, value as BulkWifiSyncController, false, null) as suspend CoroutineScope.() -> Unit)
            return Unit
        }
        if (key is List<*>) {
            key.forEach { invoke(it, value) }
        } else if (value is Boolean && key is String && key.startsWith("countdown_")) {
            saveCountdown(key, value)
        } else if (value is Boolean && key in SWITCH_ROUTINES) {
            PageActions(activity, key, SWITCH).invoke(value)
        } else if (value is Boolean && ConfigBuilder.SETTING_COMMANDS.containsKey(key)) {
            PageStates.toggle(key as String).invoke(value)
        } else {
            saveRemote(key as String, value)
        }
        return Unit
    }

    /** ValueProvider kinds: a click. */
    override fun value(): Any? {
        val activity = activity
        when (kind) {
            SAVED_WIFI -> return savedNetworks()
            BACK -> if (activity is MainActivity) activity.currentPage.value = AppSection.HOME else activity?.finish()
            SCOPES -> requestScopes((arg as List<*>).map { it as String })
            OPEN_APP -> ConfigStore.startActivitySafely(activity!!, activity.packageManager.getLaunchIntentForPackage(arg as String))
            OPEN_SETTINGS -> ConfigStore.startActivitySafely(activity!!, Intent(arg as String))
            OPEN_URL -> ConfigStore.startActivitySafely(activity!!, Intent(Intent.ACTION_VIEW, Uri.parse(arg as String)))
            OPEN_RELEASE -> ConfigStore.openReleasePage(activity!!)
            REFRESH -> refresh()
            COMMAND -> ConfigStore.runPrimaryAction(arg as String)
            SHARE -> share(activity!!)
            CHECK_UPDATE -> checkUpdate()
            DOWNLOAD -> download(activity!!)
            INSTALL -> downloaded?.let { ConfigStore.installApk(activity!!, it) }
            DISMISS -> ConfigStore.update(ConfigStore.currentState().copy(statusMessage = null))
            else -> Unit
        }
        return Unit
    }

    companion object {
        const val REMOTE_SWITCH: Byte = 0
        const val KEYED: Byte = 1
        const val NAVIGATE: Byte = 2
        const val BACK: Byte = 3
        const val SCOPES: Byte = 4
        const val SCOPE_OF: Byte = 5
        const val OPEN_APP: Byte = 6
        const val OPEN_SETTINGS: Byte = 7
        const val OPEN_URL: Byte = 8
        const val OPEN_RELEASE: Byte = 9
        const val REFRESH: Byte = 10
        const val COMMAND: Byte = 11
        const val HOT_RELOAD: Byte = 12
        const val SHARE: Byte = 13
        const val STYLE: Byte = 14
        const val MODE: Byte = 15
        const val PREDICTIVE_BACK: Byte = 16
        const val PACKAGES: Byte = 17
        const val CHECK_UPDATE: Byte = 18
        const val DOWNLOAD: Byte = 19
        const val INSTALL: Byte = 20
        /** The bulk Wi-Fi page's reader: the phone's saved networks. */
        const val SAVED_WIFI: Byte = 21
        /** The page's message banner was clicked: the message goes. */
        const val DISMISS: Byte = 22
        /** The device-space card's tap target, saved by TapTargetSaveSuspend variant 0. */
        const val TAP_TARGET: Byte = 23
        /** The notification removal sync switch, saved by NotificationCleanupSync. */
        const val NOTIFY_REMOVAL: Byte = 24
        /** The bulk Wi-Fi page's batch: BatchSyncRunner on the store's scope, without force. */
        const val WIFI_BATCH: Byte = 25
        /** A host switch saved by its DndToggleCoroutine routine (arg: its key). */
        const val SWITCH: Byte = 26
        /** A reminder switch (arg: daily_reminder_enabled or calendar_reminder_enabled), saved by ReminderToggleCoroutine. */
        const val REMINDER: Byte = 27

        /** DndToggleCoroutine's save kinds in order: the switch each kind saves. */
        @JvmField
        val SWITCH_ROUTINES = listOf(
            "battery_phone_full_watch_enabled", "battery_phone_low_watch_enabled", "battery_watch_full_phone_enabled",
            "battery_watch_low_phone_enabled", "game_flashback_enabled", "live_window_enabled", "mydevices_card_enabled",
            "notify_burst_throttle_enabled", "notify_disconnect_stage_enabled", "notify_mute_dnd_enabled",
            "notify_silent_focus_enabled", "notify_silent_game_enabled", "notify_silent_push_enabled",
            "raw_command_debug_enabled", "sleep_auto_dnd_enabled", "sleep_pause_media_enabled", "sleep_stop_video_enabled",
            "wake_exit_dnd_enabled", "wifi_auto_sync_enabled",
        )

        /** The store's state as snapshot state, and a revision for what the store does not hold. */
        private val mirror = StateFactory.mutableStateOf(ConfigStore.currentState())
        private val revision = StateFactory.mutableStateOf(0)
        private var mirrorJob: Job? = null
        private val main = Handler(Looper.getMainLooper())

        /** The last verified download, for "install now". */
        @JvmField
        var downloaded: File? = null

        /** Read while composing a page: starts the mirror once and reads both states. */
        @JvmStatic
        fun watched(): ConfigBuilder {
            if (mirrorJob == null) {
                mirrorJob = ConfigStore.scope.launch {
                    ConfigStore.state.collect {
                        val old = mirror.value as ConfigBuilder
                        mirror.value = it
                        // The hosts' answers were stored: the home checks read them again.
                        if (it.clockStatus != old.clockStatus || it.calendarStatus != old.calendarStatus
                            || it.healthStatus != old.healthStatus) checkHome()
                    }
                }
            }
            revision.value
            return mirror.value as ConfigBuilder
        }

        /** The remote preferences or the scopes changed: the pages read AuthState again. */
        @JvmStatic
        fun touch() {
            main.post { revision.value = (revision.value as Int) + 1 }
        }

        /** The home page's host-app checks (MultiStepSuspendLambda kind 2), null until they are known. */
        private val homeChecks = StateFactory.mutableStateOf(null)

        /**
         * Runs the first commit's host-app checks over the store's host snapshots, as PageStates
         * builds them; the result lands in snapshot state, so the page recomposes with it.
         */
        @JvmStatic
        fun checkHome() {
            val s = ConfigStore.currentState()
            val block = MultiStepSuspendLambda(ClockReminderState.of(s.clockStatus), HealthHostStatus.of(s.healthStatus),
                PageStates.calendarOf(s.calendarStatus), null, 2)
            @Suppress("UNCHECKED_CAST")
            ConfigStore.scope.launch {
                val checks = (block as suspend CoroutineScope.() -> Any?).invoke(this)
                main.post { homeChecks.value = checks }
            }
        }

        /** Read while composing a page: the host-app checks, or null. */
        @JvmStatic
        fun homeChecks(): HomeChecks? = homeChecks.value as HomeChecks?

        /**
         * The phone's saved networks (WifiManager.getConfiguredNetworks), each as a WifiNetwork.
         * Android hands the list, and the keys in it, only to privileged apps: another app reads
         * none, and a key it hides ("*") leaves its network without a password (the watch can't join).
         */
        private fun savedNetworks(): List<WifiNetwork> =
            ConfigStore.appContext.getSystemService(WifiManager::class.java)?.configuredNetworks.orEmpty().map {
                val eap = (it.enterpriseConfig?.eapMethod ?: WifiEnterpriseConfig.Eap.NONE) != WifiEnterpriseConfig.Eap.NONE
                val secured = it.preSharedKey != null
                WifiNetwork(if (secured) 1 else 0, System.currentTimeMillis(), WifiQueryHook.unquote(it.SSID),
                    WifiQueryHook.unquote(it.preSharedKey)?.takeIf { key -> key != "*" },
                    if (eap) "[EAP][ESS]" else if (secured) "[WPA2-PSK-CCMP][ESS]" else "[ESS]", it.hiddenSSID)
            }

        private fun prefs() = ConfigStore.appContext.getSharedPreferences("watchlink_ui_prefs_v1", Context.MODE_PRIVATE)

        private fun saveLook(key: String, value: String, change: (ConfigBuilder) -> ConfigBuilder) {
            prefs().edit().putString(key, value).apply()
            ConfigStore.update(change(ConfigStore.currentState()))
        }

        /** A value only the hosts read: written into the remote preferences. */
        private fun saveRemote(key: String, value: Any?) {
            when (value) {
                is Boolean -> HotReloadManager.queryAsync(key, value) { touch() }
                is Int -> HotReloadManager.runAsyncWithCode(key, value) { touch() }
                is String -> HotReloadManager.executor.execute {
                    HotReloadManager.ensureLoaded()
                    val s = HotReloadManager.service
                    if (s != null && HotReloadManager.isServiceReady(s)) {
                        s.getPreferences().edit().putString(key, value).putLong("updated_at", System.currentTimeMillis()).commit()
                    }
                    touch()
                }
            }
        }

        /**
         * A countdown option (countdown_enabled, its live window, restart on snooze), saved by
         * AlphaAnimationTask's timer-setting kind: pending, and the page saving, until it ends.
         */
        private fun saveCountdown(key: String, on: Boolean) {
            val s = ConfigStore.currentState()
            if (s.saving) return
            ConfigStore.update(s.copy(saving = true, statusMessage = null, pendingSettings = s.pendingSettings + (key to on)))
            ConfigStore.scope.launch { AlphaAnimationTask(key, on).execute() }
        }

        /** A text the hosts read (the package list, the tap target): the page is saving until its routine ends. */
        private fun saveText(routine: suspend () -> Unit) {
            if (ConfigStore.currentState().saving) return
            ConfigStore.update(ConfigStore.currentState().copy(saving = true, statusMessage = null))
            ConfigStore.scope.launch { routine() }
        }

        private fun requestScopes(packages: List<String>) {
            HotReloadManager.requestScopes(packages)
            HotReloadManager.executor.execute { touch() }
        }

        /** A page row: MainActivity shows HOME itself, every other page opens in SubPageActivity. */
        private fun navigate(activity: Activity, page: AppSection) {
            if (page == AppSection.HOME) {
                if (activity is MainActivity) activity.currentPage.value = page else activity.finish()
                return
            }
            ConfigStore.startActivitySafely(activity, Intent(activity, SubPageActivity::class.java).putExtra("watchlink_page", page.name))
        }

        private fun refresh() {
            touch()
            AppUiController.scope.launch { AppUiController.refresh() }
        }

        private fun hotReload() {
            if (ConfigStore.currentState().reloading) return
            ConfigStore.update(ConfigStore.currentState().copy(reloading = true, statusMessage = null))
            ConfigStore.scope.launch { ReloadStatusNotifier(false).notify(null) }
        }

        private fun share(activity: Activity) {
            if (ConfigStore.currentState().sharing) return
            ConfigStore.update(ConfigStore.currentState().copy(sharing = true))
            ConfigStore.scope.launch {
                try {
                    val chooser = withContext(Dispatchers.IO) { DiagnosticsShareTask(2, null, 8.toByte()).invokeSuspend(Unit) } as Intent?
                    ConfigStore.startActivitySafely(activity, chooser)
                } catch (e: Exception) {
                    ConfigStore.update(ConfigStore.currentState().copy(statusMessage = "导出诊断日志失败（${e.message}）"))
                } finally {
                    ConfigStore.update(ConfigStore.currentState().copy(sharing = false))
                }
            }
        }

        private fun checkUpdate() {
            if (ConfigStore.currentState().checkingForAppUpdate) return
            ConfigStore.update(ConfigStore.currentState().copy(checkingForAppUpdate = true, statusMessage = null))
            ConfigStore.scope.launch { UpdateCheckAction(1).invoke(this) }
        }

        /** Downloads the known release (a retry without one checks again). */
        private fun download(activity: Activity) {
            val release = ConfigStore.currentState().updateState.release ?: return checkUpdate()
            if (ConfigStore.currentState().downloadingAppUpdate) return
            ConfigStore.update(ConfigStore.currentState().copy(downloadingAppUpdate = true, statusMessage = null))
            ConfigStore.scope.launch {
                try {
                    val file = withContext(Dispatchers.IO) { UpdateChecker.downloadUpdate(activity, release) { _, _, _ -> } }
                    downloaded = file
                    ConfigStore.installApk(activity, file)
                } catch (e: Exception) {
                    ConfigStore.update(ConfigStore.currentState().copy(statusMessage = e.message ?: "下载失败，请稍后重试"))
                } finally {
                    ConfigStore.update(ConfigStore.currentState().copy(downloadingAppUpdate = false))
                }
            }
        }
    }
}
