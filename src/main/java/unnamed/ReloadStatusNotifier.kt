/*
 * Either keeps reload status refreshed or runs one hot reload, chosen once at construction: the
 * no-argument constructor sets mode 0 for polling and the Boolean one sets mode 1 for reloading.
 * notify ignores its argument and dispatches on mode. Both paths work through ConfigStore,
 * toggling its restarting flag and replacing its state with copies.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class ReloadStatusNotifier private constructor(
    private val mode: Byte,
    private val forceRestart: Boolean,
) {
    constructor(forceRestart: Boolean) : this(1, forceRestart)

    constructor() : this(0, false)

    suspend fun notify(session: Any?) {
        when (mode.toInt()) {
            0 -> pollStatus()
            else -> reload()
        }
    }

    /**
     * 定时刷新状态：状态处于进行中时每 1.5 秒一次，否则每 5 秒一次
     */
    private suspend fun pollStatus(): Nothing {
        // Without a snapshot, loading is cleared before polling starts.
        if (ConfigStore.state().snapshot == null) {
            ConfigStore.updateState(ConfigStore.state().copy(loading = false))
        }
        ConfigStore.setRestarting(true)

        // This loop never returns normally; cancelling the caller while it waits in delay ends it.
        while (true) {
            val item = ConfigStore.state().activeItem
            // Polling is fast when the active item's send or open status is in one of these lists;
            // with no active item both checks are false.
            val fast = item?.sendStatus in listOf("SENDING", "SENT", "SENT_DIRECT", "SERVICE_RECEIVED", "OUTBOUND") ||
                ConfigStore.state().activeItem?.openStatus in listOf("OPENED", "UPDATED")
            delay(if (fast) 1500L else 5000L)
            // Each tick clears the restarting flag only after the wait.
            ConfigStore.setRestarting(false)
        }
    }

    /**
     * 执行热重载，并把结果写入状态提示
     */
    private suspend fun reload() {
        // Suspends until the continuation handed to ResumeCallback is resumed with a ReloadResult
        // from the task run on the background executor.
        val result = suspendCancellableCoroutine<ReloadResult> { continuation ->
            val appContext = ConfigStore.appContext
            val callback = ConsumerTask(continuation, 6)
            HotReloadManager.executor.execute(
                DeferredTaskRunner(callback, appContext.applicationContext, forceRestart, 4)
            )
        }

        // State is read after the result arrives, so the copy keeps any changes made during the
        // reload.
        val currentState = ConfigStore.state()

        // 根据状态类型构建消息前缀
        val statusPrefix = when (result.status) {
            "UNSUPPORTED" -> "当前框架不支持热重载，请手动重启目标宿主应用。"
            "NO_TARGETS" -> "当前没有需要热重载的运行中宿主。"
            "TIMED_OUT" -> "部分宿主未在 8 秒内回应，请刷新查看运行版本。"
            "IN_PROGRESS" -> "宿主正在热重载，请稍后刷新查看结果。"
            "SUCCEEDED" -> "宿主已完成热重载，新版本模块已生效。"
            "PROCESS_DIED" -> "宿主进程已重启，请稍后刷新确认生效状态。"
            "DISCONNECTED" -> "未连接到 LSPosed 服务，请连接后重试热重载。"
            "QUERY_FAILED" -> "读取 LSPosed 运行中宿主失败，请刷新后重试热重载。"
            else -> "热重载未完成，可稍后重试或手动重启宿主。"
        }

        // 更新状态
        val fullMessage = statusPrefix + result.details.entries.joinToString("", transform = EntryFormatter(25))
        // Unknown statuses get the generic prefix, and the EntryFormatter text for each detail
        // entry follows it with no separator.
        val newState = currentState.copy(reloading = false, message = fullMessage)
        ConfigStore.updateState(newState)

        // 等待 500ms
        delay(500)

        // 刷新状态
        ConfigStore.setRestarting(true)
    }
}
