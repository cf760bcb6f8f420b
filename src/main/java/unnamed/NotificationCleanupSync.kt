/*
 * Writes the notification removal sync flag and suspends until its callback answers. It then shows
 * a success or failure message with refreshed remote config.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationCleanupSync(
    private val syncEnabled: Boolean,
) {
    suspend operator fun invoke() {
        try {
            val saved = suspendCancellableCoroutine<Boolean> { callback ->
                HotReloadManager.queryAsync("notify_removal_sync_enabled", syncEnabled, BooleanStateSetter(callback, 9))
            }
            AppUiController.updateState(
                AppUiController.getState().copy(
                    remoteConfig = HotReloadManager.state,
                    message = if (saved) "已保存。通知清理仅对开启后同步的通知生效。" else "保存失败，请确认 LSPosed 远程配置可用。",
                )
            )
        } finally {
            // Runs even if the write throws or is cancelled. It always clears the saving flag and
            // removes the key from pendingKeys.
            AppUiController.updateState(
                AppUiController.getState().copy(
                    notifyRemovalSyncSaving = false,
                    pendingKeys = MapUtils.removeKey("notify_removal_sync_enabled", AppUiController.getState().pendingKeys),
                )
            )
        }
    }
}
