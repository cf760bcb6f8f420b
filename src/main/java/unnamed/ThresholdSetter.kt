/*
 * Applies one numeric setting chosen by settingKind. It clamps the threshold with HealthSyncUtils,
 * saves it through HotReloadManager under a per-kind preferences key, and sends a matching SET_
 * command through ConfigStore.controlHealth. It then reads the status label on the IO dispatcher
 * and writes the status, the label and any failure message into ConfigStore's state, clearing the
 * saving flag. A server reload runs last. Every when block must stay in step: bytes 0–3
 * match the companion constants, and any other byte takes the notify-burst-throttle branch in all
 * of them.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ThresholdSetter(private val threshold: Int, private val settingKind: Byte) {

    suspend fun runSuspend() {
        val safeValue = when (settingKind) {
            SETTING_LOW -> ComposeUpdater.clampTo1To80(threshold)
            SETTING_CHARGE -> ComposeUpdater.clampTo60To100(threshold)
            SETTING_WATCH_LOW -> ComposeUpdater.clampTo1To80(threshold)
            SETTING_GAME_FLASHBACK -> ComposeUpdater.clampTo0To300(threshold)
            else -> ComposeUpdater.clampTo1To300(threshold)
        }
        val prefsKey = when (settingKind) {
            SETTING_LOW -> "battery_phone_low_threshold"
            SETTING_CHARGE -> "battery_watch_charge_threshold"
            SETTING_WATCH_LOW -> "battery_watch_low_threshold"
            SETTING_GAME_FLASHBACK -> "game_flashback_lead_sec"
            else -> "notify_burst_throttle_sec"
        }
        val command = when (settingKind) {
            SETTING_LOW -> "SET_BATTERY_PHONE_LOW_THRESHOLD:$safeValue"
            SETTING_CHARGE -> "SET_BATTERY_WATCH_CHARGE_THRESHOLD:$safeValue"
            SETTING_WATCH_LOW -> "SET_BATTERY_WATCH_LOW_THRESHOLD:$safeValue"
            SETTING_GAME_FLASHBACK -> "SET_GAME_FLASHBACK_LEAD:$safeValue"
            else -> "SET_NOTIFY_BURST_THROTTLE_SEC:$safeValue"
        }

        // Turns the save callback into a suspension that resumes with the callback's flag. The
        // command below is sent only after the callback fires, whether or not the save succeeded.
        val saved = suspendCancellableCoroutine<Boolean> { cont ->
            HotReloadManager.runAsyncWithCode(prefsKey, safeValue) { done ->
                cont.resume(done)
            }
        }
        // The command carries the clamped value. The returned status feeds both the success check
        // and the new healthStatus.
        val status = ConfigStore.controlHealth(command)

        val statusLabel = withContext(Dispatchers.IO) {
            buildCompatibilityReport(ConfigStore.currentState().clockStatus, status, ConfigStore.currentState().calendarStatus)
        }

        // Picks the status field that echoes this kind, for example the host's game_flashback_lead_sec for
        // kind 3. The check below compares it with the clamped value that was sent: with threshold
        // 500, saved false, status reachable and this value 300, no error is recorded.
        val reportedValue = when (settingKind) {
            SETTING_LOW -> status.values["battery_phone_low_threshold"]
            SETTING_CHARGE -> status.values["battery_watch_charge_threshold"]
            SETTING_WATCH_LOW -> status.values["battery_watch_low_threshold"]
            SETTING_GAME_FLASHBACK -> status.values["game_flashback_lead_sec"]
            else -> status.values["notify_burst_throttle_sec"]
        }
        // Succeeded if stored locally or the returned status already reports the value sent.
        val failureReason = if (saved || (status.reachable && reportedValue == safeValue)) {
            null
        } else {
            // Reached only when the save reported false and the status does not confirm the value.
            // The message becomes the state's error.
            when (settingKind) {
                SETTING_LOW -> "未能保存手机低电量阈值。请确认 LSPosed 已启用或运动健康在线后再试。"
                SETTING_CHARGE -> "未能保存手表充电提醒阈值。请确认 LSPosed 已启用或运动健康在线后再试。"
                SETTING_WATCH_LOW -> "未能保存手表低电量阈值。请确认 LSPosed 已启用或运动健康在线后再试。"
                SETTING_GAME_FLASHBACK -> "未能保存复活提前震动秒数。请确认 LSPosed 已启用或运动健康在线后再试。"
                else -> "未能保存通知防轰炸秒数。请确认 LSPosed 已启用或运动健康在线后再试。"
            }
        }
        // The state is read just before the update, so only healthStatus, report, saving and
        // statusMessage change.
        val state = ConfigStore.currentState()
        ConfigStore.update(
            when (settingKind) {
                SETTING_LOW -> state.copy(
                    healthStatus = status,
                    report = statusLabel,
                    saving = false,
                    statusMessage = failureReason,
                )
                SETTING_CHARGE -> state.copy(
                    healthStatus = status,
                    report = statusLabel,
                    saving = false,
                    statusMessage = failureReason,
                )
                SETTING_WATCH_LOW -> state.copy(
                    healthStatus = status,
                    report = statusLabel,
                    saving = false,
                    statusMessage = failureReason,
                )
                SETTING_GAME_FLASHBACK -> state.copy(
                    healthStatus = status,
                    report = statusLabel,
                    saving = false,
                    statusMessage = failureReason,
                )
                else -> state.copy(
                    healthStatus = status,
                    report = statusLabel,
                    saving = false,
                    statusMessage = failureReason,
                )
            }
        )

        // Runs after the local update, so the state first holds the status returned by the
        // command.
        ConfigStore.loadFromServer()
    }

    /**
     * There is no constant for the fallback kind: byte 4, for example, reaches every else branch.
     */
    private companion object {
        const val SETTING_LOW: Byte = 0
        const val SETTING_CHARGE: Byte = 1
        const val SETTING_WATCH_LOW: Byte = 2
        const val SETTING_GAME_FLASHBACK: Byte = 3
    }
}
