/*
 * The settings app's process-wide controller as the activities see it. init keeps the application
 * context; beginWork counts resumed activities and starts the refresh task when the count goes from
 * 0 to 1 (the activities' onPause counts down and cancels it at 0). The refresh task re-reads the
 * host statuses every REFRESH_INTERVAL_MS while it runs. The state itself is ConfigStore's (its
 * resumeWork/workRefCount/refreshJob are the same counting under other names).
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppUiController {
    const val REFRESH_INTERVAL_MS = 30_000L

    /** Set by init; the application context, so no activity is held. */
    @JvmField
    var appContext: Context? = null

    /** Resumed settings activities; MainActivity and SubPageActivity share it. */
    @JvmField
    var resumedCount = 0

    /** Runs while resumedCount > 0; null otherwise. */
    @JvmField
    var refreshTask: RefreshTask? = null

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
        AppContextHolder.appContext = appContext
        ConfigStore.init(context)
    }

    @JvmStatic
    fun beginWork() {
        if (++resumedCount == 1) {
            refreshTask?.cancel(null)
            refreshTask = RefreshTask(scope.launch {
                while (true) {
                    refresh()
                    delay(REFRESH_INTERVAL_MS)
                }
            })
        }
    }

    /** The store's state and controls under the names the save routines call (ConfigStore's). */
    fun getState(): ConfigBuilder = ConfigStore.currentState()

    fun updateState(newState: ConfigBuilder) = ConfigStore.update(newState)

    suspend fun controlCalendar(command: String) = ConfigStore.controlCalendar(command)

    suspend fun controlClock(command: String) = ConfigStore.controlClock(command)

    suspend fun controlHealth(command: String) = ConfigStore.controlHealth(command)

    /** ConfigStore's start sequence (the permission request, then a refresh). */
    suspend fun runSequence(allowRootFallback: Boolean) = ConfigStore.runSequence(allowRootFallback)

    /** One status refresh: the hosts' statuses (QUERY), then the compatibility report. */
    @JvmStatic
    suspend fun refresh() {
        ConfigStore.checkAndSync()
        ConfigStore.loadFromServer()
    }
}
