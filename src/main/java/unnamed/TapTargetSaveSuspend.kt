/*
 * Saves one setting through the remote preferences channel, then re-reads device status and auth
 * state and publishes the result into the shared UI state. Variant 0 writes the card tap target;
 * any other variant writes the short video / live package list. Each branch suspends until the
 * write callback reports a Boolean, then queries controlHealth with a key built from the package
 * name and fetches AuthState on the IO dispatcher. It then replaces the state in one copy that
 * clears its saving flag and sets or clears the failure message. refresh runs last, after that
 * update.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Variant 0 saves the card tap target, any other variant the custom short video / live package list.
class TapTargetSaveSuspend(
    private val variant: Byte,
    private val packageName: String,
) {
    suspend operator fun invoke() {
        if (variant == 0.toByte()) {
            // Suspends until BooleanStateSetter resumes the continuation with the remote write
            // result.
            val enabled = suspendCancellableCoroutine<Boolean> { c ->
                HotReloadManager.executor.execute(
                    DeferredJob(ComposeUpdater.classifyChannel(packageName), ConsumerTask(c, 26), 5)
                )
            }
            // Only the exact string "WATCHLINK" selects the watch key; every other name uses the
            // health key.
            val key = if (packageName == "WATCHLINK") "SET_MYDEVICES_TAP_WATCHLINK" else "SET_MYDEVICES_TAP_HEALTH"
            val target = AppUiController.controlHealth(key)
            val status = withContext(Dispatchers.IO) { AuthState.fetch() }
            // A false write still counts as saved if the re-read target is available and already
            // labelled with packageName.
            val saved = enabled || (target.available && target.labelText == packageName)
            AppUiController.updateState(
                AppUiController.getState().copy(
                    deviceStatus = target,
                    remoteConfig = status,
                    tapTargetSaving = false,
                    message = if (saved) null else "未能保存卡片点击跳转目标。请确认 LSPosed 已启用或运动健康在线后再试。",
                )
            )
        } else {
            val enabled = suspendCancellableCoroutine<Boolean> { c ->
                HotReloadManager.executor.execute(
                    DeferredJob(PackageNames.joinPackages(PackageNames.parsePackages(packageName)), BooleanStateSetter(c, 7), 4)
                )
            }
            // The key carries the parsed and re-joined list, the same form that was written.
            val key = GeneralUtils.concatTwo("SET_SLEEP_STOP_VIDEO_PKGS:", PackageNames.joinPackages(PackageNames.parsePackages(packageName)))
            val target = AppUiController.controlHealth(key)
            val status = withContext(Dispatchers.IO) { AuthState.fetch() }
            // Compares against the parsed and re-joined form, the same form the write and the key
            // used.
            val saved = enabled || (target.available && target.videoPackageList == PackageNames.joinPackages(PackageNames.parsePackages(packageName)))
            AppUiController.updateState(
                AppUiController.getState().copy(
                    deviceStatus = target,
                    remoteConfig = status,
                    videoPackagesSaving = false,
                    message = if (saved) null else "未能保存自定义短视频/直播包名列表。请确认 LSPosed 已启用或运动健康在线后再试。",
                )
            )
        }
        AppUiController.refresh()
    }
}
