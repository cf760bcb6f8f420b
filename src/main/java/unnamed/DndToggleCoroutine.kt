/*
 * Turns one user toggle into a suspendable action: the instance's kind picks one of nineteen save
 * routines or, outside that range, an alpha animation on the given animator. Each save routine
 * runs the same steps in order. It writes the boolean under a config key through HotReloadManager
 * and suspends until a callback reports whether that write succeeded. It then sends an ENABLE_ or
 * DISABLE_ command through ConfigStore.controlHealth, loads an AuthState on the IO dispatcher,
 * publishes one copied ConfigStore state, and finally calls ConfigStore.loadFromServer. The shared
 * state lives in ConfigStore; this class holds only its constructor values.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspend block that saves one module toggle (kinds 0..18) and publishes the result to [ConfigStore],
 * or, for any other kind, drives the [AlphaAnimator] according to [isEnabled] and [enable].
 */
class DndToggleCoroutine private constructor(
    private val kind: Int,
    private val isEnabled: Boolean,
    private val animator: AlphaAnimator?,
    private val enable: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds the animation variant. Kind is fixed at 19, which no branch of invoke matches, so
     * invoking it always runs runAlphaAnimation with the supplied non-null animator. There,
     * isEnabled and enable together choose the target alpha.
     */
    constructor(isEnabled: Boolean, animator: AlphaAnimator, enable: Boolean) : this(19, isEnabled, animator, enable)

    /**
     * Builds a save variant with no animator and isEnabled false. Callers must pass a kind in
     * 0..18, because any other value reaches the else branch of invoke, where !! on the null
     * animator throws NullPointerException.
     */
    constructor(enable: Boolean, kind: Int) : this(kind, false, null, enable)

    /**
     * The scope argument is never used. Each branch returns only after its whole routine,
     * including the call to loadFromServer, so a caller that awaits this call sees ConfigStore
     * already updated with the cleared updating flag.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The mapping from kind to routine is purely positional. For example, kind 9 saves
        // notify_mute_dnd_enabled and kind 17 saves wake_exit_dnd_enabled, so renumbering these
        // branches changes which toggle an existing caller saves.
        when (kind) {
            0 -> applyBatteryPhoneFullWatch()
            1 -> applyBatteryPhoneLowWatch()
            2 -> applyBatteryWatchFullPhone()
            3 -> applyBatteryWatchLowPhone()
            4 -> applyGameFlashback()
            5 -> applyLiveWindow()
            6 -> applyMyDevicesCard()
            7 -> applyNotifyBurstThrottle()
            8 -> applyNotifyDisconnectStage()
            9 -> applyNotifyMuteDnd()
            10 -> applySilentFocus()
            11 -> applySilentGame()
            12 -> applySilentPush()
            13 -> applyRawDebug()
            14 -> applySleepAutoDnd()
            15 -> applySleepPauseMedia()
            16 -> applySleepStopVideo()
            17 -> applyWakeExitDnd()
            // 18 is the highest save kind; 19, set by the animator constructor, and every other
            // value fall through to the animation branch.
            18 -> applyWifiAutoSync()
            else -> runAlphaAnimation(animator!!)
        }
    }

    private suspend fun applyWakeExitDnd() {
        // Suspends until the BooleanStateSetter resumes cont with the save result. If the callback
        // never fires, the coroutine waits until it is cancelled, and cancellation resumes it with
        // CancellationException, so none of the later steps run.
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("wake_exit_dnd_enabled", enable, BooleanStateSetter(cont, 9))
        }
        // The command always mirrors enable, so even a failed local save is followed by an attempt
        // to apply the same value through the health connection.
        val s = if (enable) "ENABLE_WAKE_EXIT_DND" else "DISABLE_WAKE_EXIT_DND"
        val status = ConfigStore.controlHealth(s)
        // withContext runs the block on Dispatchers.IO and then resumes on the caller's
        // dispatcher, so the state update below runs back on the original context. The result is
        // cast to AuthState, and any other type would throw ClassCastException.
        val auth = withContext(Dispatchers.IO, ResultBlock(2, null, 5)) as AuthState
        // ok is 0 only when the local save failed and the status does not confirm the requested
        // value. Example: enable true, saved false, connected true and wakeExitDndEnabled true
        // give 1. The same inputs with connected false give 0.
        val ok = if (!saved && (!status.connected || status.wakeExitDndEnabled != enable)) 0 else 1
        // MapUtils.singletonMap builds the new pendingToggles from this toggle's key and the
        // current pending value, and the result replaces the old map in the copy below.
        val map = MapUtils.singletonMap("wake_exit_dnd_enabled", ConfigStore.getState().pendingToggles)
        // Status, auth, the cleared wakeExitDndUpdating flag, the message and pendingToggles go
        // out in a single update. The failure text takes priority. Otherwise a permission hint
        // appears only when enabling while connected without dndPermissionGranted. A null message
        // clears any earlier text.
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, wakeExitDndUpdating = false, message = if (ok == 0) "未能保存醒来退出免打扰开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else if (enable && status.connected && !status.dndPermissionGranted) "已开启醒来退出免打扰。请在系统「勿扰权限」中允许华为运动健康控制免打扰。" else null, pendingToggles = map))
        // Called last, only after the state with the cleared updating flag has been stored.
        ConfigStore.loadFromServer()
    }

    /**
     * Saves wifi_auto_sync_enabled. Its success hint depends on auth rather than status: enable
     * true, auth.authorized true and auth.pendingGrant false show the hint, while an unauthorized
     * auth shows nothing.
     */
    private suspend fun applyWifiAutoSync() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("wifi_auto_sync_enabled", enable, BooleanStateSetter(cont, 10))
        }
        val s = if (enable) "ENABLE_WIFI_AUTO" else "DISABLE_WIFI_AUTO"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, ResultBlock(2, null, 7)) as AuthState
        val ok = if (!saved && (!status.connected || status.wifiAutoSyncEnabled != enable)) 0 else 1
        val map = MapUtils.singletonMap("wifi_auto_sync_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, wifiAutoSyncUpdating = false, message = if (ok == 0) "未能保存 Wi-Fi 自动同步开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else if (enable && auth.authorized && !auth.pendingGrant) "已开启新 Wi-Fi 自动同步，请点击下方「申请无线设置作用域」以实现免 Root、免定位自动同步。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves notify_mute_dnd_enabled. Its ok test uses the positive form, saved || (connected &&
     * match), which by De Morgan gives 1 in exactly the same cases as the negated form used in the
     * other routines.
     */
    private suspend fun applyNotifyMuteDnd() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("notify_mute_dnd_enabled", enable, BooleanStateSetter(cont, 0))
        }
        val s = if (enable) "ENABLE_NOTIFY_MUTE_DND" else "DISABLE_NOTIFY_MUTE_DND"
        val status = ConfigStore.controlHealth(s)
        // The notify and battery routines load AuthState through DataLoadAction, while the sleep,
        // wake and Wi-Fi routines use ResultBlock. Both are cast to AuthState the same way.
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 25)) as AuthState
        val ok = if (saved || (status.connected && status.notifyMuteDndEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("notify_mute_dnd_enabled", ConfigStore.getState().pendingToggles)
        // Only a failure message is ever set here. On success the message becomes null and wipes
        // whatever text the state held before.
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, notifyMuteDndUpdating = false, message = if (ok == 0) "未能保存免打扰静默推送开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves notify_silent_focus_enabled. When the local save fails, success can only come from a
     * connected status whose notifySilentFocusEnabled equals enable.
     */
    private suspend fun applySilentFocus() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("notify_silent_focus_enabled", enable, BooleanStateSetter(cont, 1))
        }
        val s = if (enable) "ENABLE_NOTIFY_SILENT_FOCUS" else "DISABLE_NOTIFY_SILENT_FOCUS"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 26)) as AuthState
        val ok = if (!saved && (!status.connected || status.notifySilentFocusEnabled != enable)) 0 else 1
        val map = MapUtils.singletonMap("notify_silent_focus_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, notifySilentFocusUpdating = false, message = if (ok == 0) "未能保存禅定与专注静默推送开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves notify_silent_game_enabled. It is confirmed through status.notifySilentGameEnabled
     * when the local save fails, and success adds no hint.
     */
    private suspend fun applySilentGame() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("notify_silent_game_enabled", enable, BooleanStateSetter(cont, 2))
        }
        val s = if (enable) "ENABLE_NOTIFY_SILENT_GAME" else "DISABLE_NOTIFY_SILENT_GAME"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 27)) as AuthState
        val ok = if (!saved && (!status.connected || status.notifySilentGameEnabled != enable)) 0 else 1
        val map = MapUtils.singletonMap("notify_silent_game_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, notifySilentGameUpdating = false, message = if (ok == 0) "未能保存游戏前台静默推送开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves notify_silent_push_enabled, with the same save, confirm and publish steps and no
     * success hint.
     */
    private suspend fun applySilentPush() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("notify_silent_push_enabled", enable, BooleanStateSetter(cont, 3))
        }
        val s = if (enable) "ENABLE_NOTIFY_SILENT_PUSH" else "DISABLE_NOTIFY_SILENT_PUSH"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 28)) as AuthState
        val ok = if (!saved && (!status.connected || status.notifySilentPushEnabled != enable)) 0 else 1
        val map = MapUtils.singletonMap("notify_silent_push_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, notifySilentPushUpdating = false, message = if (ok == 0) "未能保存手机静默通知推送开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves raw_command_debug_enabled. Its command pair, ENABLE_RAW_DEBUG and DISABLE_RAW_DEBUG,
     * does not repeat the key's wording, so this routine alone links the two.
     */
    private suspend fun applyRawDebug() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("raw_command_debug_enabled", enable, BooleanStateSetter(cont, 4))
        }
        val s = if (enable) "ENABLE_RAW_DEBUG" else "DISABLE_RAW_DEBUG"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 29)) as AuthState
        val ok = if (!saved && (!status.connected || status.rawCommandDebugEnabled != enable)) 0 else 1
        val map = MapUtils.singletonMap("raw_command_debug_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, rawCommandDebugUpdating = false, message = if (ok == 0) "未能保存自定义指令调试开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves sleep_auto_dnd_enabled and adds the permission hint when enabling succeeds while
     * connected and status.dndPermissionGranted is false. When the status is disconnected, success
     * can only come from saved, and no hint is shown.
     */
    private suspend fun applySleepAutoDnd() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("sleep_auto_dnd_enabled", enable, BooleanStateSetter(cont, 5))
        }
        val s = if (enable) "ENABLE_SLEEP_AUTO_DND" else "DISABLE_SLEEP_AUTO_DND"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, ResultBlock(2, null, 0)) as AuthState
        val ok = if (saved || (status.connected && status.sleepAutoDndEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("sleep_auto_dnd_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, sleepAutoDndUpdating = false, message = if (ok == 0) "未能保存入睡开启免打扰开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else if (enable && status.connected && !status.dndPermissionGranted) "已开启入睡开启免打扰。请在系统「勿扰权限」中允许华为运动健康控制免打扰。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves sleep_pause_media_enabled. The check uses status.sleepPauseMediaEnabled, and success
     * clears the message.
     */
    private suspend fun applySleepPauseMedia() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("sleep_pause_media_enabled", enable, BooleanStateSetter(cont, 6))
        }
        val s = if (enable) "ENABLE_SLEEP_PAUSE_MEDIA" else "DISABLE_SLEEP_PAUSE_MEDIA"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, ResultBlock(2, null, 1)) as AuthState
        val ok = if (!saved && (!status.connected || status.sleepPauseMediaEnabled != enable)) 0 else 1
        val map = MapUtils.singletonMap("sleep_pause_media_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, sleepPauseMediaUpdating = false, message = if (ok == 0) "未能保存入睡暂停播放开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves sleep_stop_video_enabled. The check uses status.sleepStopVideoEnabled, and success
     * clears the message.
     */
    private suspend fun applySleepStopVideo() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("sleep_stop_video_enabled", enable, BooleanStateSetter(cont, 8))
        }
        val s = if (enable) "ENABLE_SLEEP_STOP_VIDEO" else "DISABLE_SLEEP_STOP_VIDEO"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, ResultBlock(2, null, 3)) as AuthState
        val ok = if (!saved && (!status.connected || status.sleepStopVideoEnabled != enable)) 0 else 1
        val map = MapUtils.singletonMap("sleep_stop_video_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, sleepStopVideoUpdating = false, message = if (ok == 0) "未能保存入睡停止短视频开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves battery_phone_full_watch_enabled. This routine and the ones after it resume the
     * Boolean continuation through ConsumerTask rather than BooleanStateSetter.
     */
    private suspend fun applyBatteryPhoneFullWatch() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("battery_phone_full_watch_enabled", enable, ConsumerTask(cont, 13))
        }
        val s = if (enable) "ENABLE_BATTERY_PHONE_FULL_WATCH" else "DISABLE_BATTERY_PHONE_FULL_WATCH"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 7)) as AuthState
        val ok = if (saved || (status.connected && status.batteryPhoneFullWatchEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("battery_phone_full_watch_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, batteryPhoneFullWatchUpdating = false, message = if (ok == 0) "未能保存手机充满提醒手表开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves battery_phone_low_watch_enabled. Failure requires both a failed save and a status that
     * is disconnected or shows a different batteryPhoneLowWatchEnabled.
     */
    private suspend fun applyBatteryPhoneLowWatch() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("battery_phone_low_watch_enabled", enable, ConsumerTask(cont, 15))
        }
        val s = if (enable) "ENABLE_BATTERY_PHONE_LOW_WATCH" else "DISABLE_BATTERY_PHONE_LOW_WATCH"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 9)) as AuthState
        val ok = if (saved || (status.connected && status.batteryPhoneLowWatchEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("battery_phone_low_watch_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, batteryPhoneLowWatchUpdating = false, message = if (ok == 0) "未能保存手机低电量提醒手表开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves battery_watch_full_phone_enabled and clears batteryWatchFullPhoneUpdating whatever the
     * outcome.
     */
    private suspend fun applyBatteryWatchFullPhone() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("battery_watch_full_phone_enabled", enable, ConsumerTask(cont, 17))
        }
        val s = if (enable) "ENABLE_BATTERY_WATCH_FULL_PHONE" else "DISABLE_BATTERY_WATCH_FULL_PHONE"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 11)) as AuthState
        val ok = if (saved || (status.connected && status.batteryWatchFullPhoneEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("battery_watch_full_phone_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, batteryWatchFullPhoneUpdating = false, message = if (ok == 0) "未能保存手表充电提醒手机开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves battery_watch_low_phone_enabled and clears batteryWatchLowPhoneUpdating whatever the
     * outcome.
     */
    private suspend fun applyBatteryWatchLowPhone() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("battery_watch_low_phone_enabled", enable, ConsumerTask(cont, 18))
        }
        val s = if (enable) "ENABLE_BATTERY_WATCH_LOW_PHONE" else "DISABLE_BATTERY_WATCH_LOW_PHONE"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 12)) as AuthState
        val ok = if (saved || (status.connected && status.batteryWatchLowPhoneEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("battery_watch_low_phone_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, batteryWatchLowPhoneUpdating = false, message = if (ok == 0) "未能保存手表低电量提醒手机开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves game_flashback_enabled. After success with enable true, the hint to request the
     * smart-service scope appears only when auth.authorized is true and smartServiceScopeGranted
     * is false.
     */
    private suspend fun applyGameFlashback() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("game_flashback_enabled", enable, ConsumerTask(cont, 22))
        }
        val s = if (enable) "ENABLE_GAME_FLASHBACK" else "DISABLE_GAME_FLASHBACK"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 16)) as AuthState
        val ok = if (saved || (status.connected && status.gameFlashbackEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("game_flashback_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, gameFlashbackUpdating = false, message = if (ok == 0) "未能保存游戏闪回开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else if (enable && auth.authorized && !auth.smartServiceScopeGranted) "已开启游戏闪回同步。建议点击下方「申请智慧服务作用域」以完整读取 ColorOS 流体云闪回。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves live_window_enabled. It uses the same scope test as the game flashback routine and
     * differs only in its hint text.
     */
    private suspend fun applyLiveWindow() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("live_window_enabled", enable, ConsumerTask(cont, 24))
        }
        val s = if (enable) "ENABLE_LIVE_WINDOW" else "DISABLE_LIVE_WINDOW"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 18)) as AuthState
        val ok = if (saved || (status.connected && status.liveWindowEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("live_window_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, liveWindowUpdating = false, message = if (ok == 0) "未能保存流体云 / 实况窗开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else if (enable && auth.authorized && !auth.smartServiceScopeGranted) "已开启实况窗同步（支持 Android 实况通知）。如需同步小程序取餐码、美团/饿了么等 ColorOS 流体云，请点击下方「申请智慧服务作用域」。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves mydevices_card_enabled. The success hint is driven by auth.deviceSpaceScopeGranted and
     * also requires auth.authorized and enable.
     */
    private suspend fun applyMyDevicesCard() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("mydevices_card_enabled", enable, ConsumerTask(cont, 25))
        }
        val s = if (enable) "ENABLE_MYDEVICES_CARD" else "DISABLE_MYDEVICES_CARD"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 19)) as AuthState
        val ok = if (saved || (status.connected && status.myDevicesCardEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("mydevices_card_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, myDevicesCardUpdating = false, message = if (ok == 0) "未能保存设备空间卡片开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else if (enable && auth.authorized && !auth.deviceSpaceScopeGranted) "已开启设备空间卡片，请点击下方「申请设备空间作用域」并在重启/重载设备空间后生效。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves notify_burst_throttle_enabled, with no success hint.
     */
    private suspend fun applyNotifyBurstThrottle() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("notify_burst_throttle_enabled", enable, ConsumerTask(cont, 27))
        }
        val s = if (enable) "ENABLE_NOTIFY_BURST_THROTTLE" else "DISABLE_NOTIFY_BURST_THROTTLE"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 22)) as AuthState
        val ok = if (saved || (status.connected && status.notifyBurstThrottleEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("notify_burst_throttle_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, notifyBurstThrottleUpdating = false, message = if (ok == 0) "未能保存通知连发防轰炸开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * Saves notify_disconnect_stage_enabled, with no success hint.
     */
    private suspend fun applyNotifyDisconnectStage() {
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.queryAsync("notify_disconnect_stage_enabled", enable, ConsumerTask(cont, 29))
        }
        val s = if (enable) "ENABLE_NOTIFY_DISCONNECT_STAGE" else "DISABLE_NOTIFY_DISCONNECT_STAGE"
        val status = ConfigStore.controlHealth(s)
        val auth = withContext(Dispatchers.IO, DataLoadAction(2, null, 24)) as AuthState
        val ok = if (saved || (status.connected && status.notifyDisconnectStageEnabled == enable)) 1 else 0
        val map = MapUtils.singletonMap("notify_disconnect_stage_enabled", ConfigStore.getState().pendingToggles)
        ConfigStore.updateState(ConfigStore.getState().copy(status = status, authState = auth, notifyDisconnectStageUpdating = false, message = if (ok == 0) "未能保存短时断连通知暂存开关状态。请确认 LSPosed 已启用或运动健康在线后再试。" else null, pendingToggles = map))
        ConfigStore.loadFromServer()
    }

    /**
     * isEnabled decides first: when it is false the animator fades out to 0.0 whatever enable
     * says. When it is true, enable chooses between fadeIn to 1.0 and fadeTo 0.7. Example:
     * isEnabled true and enable false call fadeTo(0.7f).
     */
    private suspend fun runAlphaAnimation(animator: AlphaAnimator) {
        if (!isEnabled) animator.fadeOut(0.0f) else if (enable) animator.fadeIn(1.0f) else animator.fadeTo(0.7f)
    }
}
