/*
 * Keeps the app's single UI state in a MutableStateFlow, and every change goes through update,
 * which also rebuilds the applied-settings snapshot. init must run first because it sets
 * appContext and seeds the state once from shared preferences. The three control methods suspend
 * until a cooperating app answers an ordered broadcast or a 5-second main-thread timer fires.
 * checkAndSync, loadFromServer and requestPermissionOnce compare requestSeq before and after their
 * work, so results that a newer request has overtaken are not stored as current. Action launchers
 * set a running flag before starting a coroutine, so repeated calls are ignored while that flag is
 * set.
 */
package unnamed

import android.app.Activity
import android.app.BroadcastOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object ConfigStore {
    /**
     * Set only by init; as a lateinit property, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /**
     * Makes init a one-time load; it is set only after the preferences have been applied.
     */
    var initialized = false

    // Bumped whenever a newer request supersedes the ones still running; stale results are dropped.
    var requestSeq = 0

    /**
     * Counts resumeWork calls, so the observer is launched only when the count goes from 0 to 1.
     */
    var workRefCount = 0
    /**
     * Holds the coroutine running observeCooperativeApps so it can be cancelled before a
     * replacement is launched.
     */
    var refreshJob: Job? = null
    var pendingJob: Job? = null

    /**
     * SupervisorJob keeps one failing launch from cancelling the scope or its siblings.
     * Main.immediate runs a launch at once when already on the main thread, up to its first
     * suspension.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Initial state with default style, system appearance and all busy flags false, so
     * currentState has a value before init runs.
     */
    val state = MutableStateFlow(
        ConfigBuilder(
            InterfaceStyle.DEFAULT, AppearanceMode.SYSTEM, null, null, null, null, null,
            false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false,
            null, true, emptyMap(), emptyMap(), UpdateState()
        )
    )

    /**
     * Applies the stored interface style, appearance mode and predictive-back flag. Calls after
     * the first one return at once, even with a different context.
     */
    fun init(context: Context) {
        if (initialized) return
        val applicationContext = context.applicationContext
        appContext = applicationContext
        // Only the application context is stored, which keeps the singleton from holding on to an
        // activity.
        val prefs = applicationContext.getSharedPreferences("watchlink_ui_prefs_v1", Context.MODE_PRIVATE)
        val s = currentState()
        val predictiveBackEnabled = prefs.getBoolean("predictive_back_enabled", true)
        val styleKey = prefs.getString("interface_style", null)
        // A stored key that matches no entry in ALL, or no stored key at all, gives DEFAULT; for
        // example a key "x" unknown to InterfaceStyle.ALL falls back the same way.
        val interfaceStyle = InterfaceStyle.ALL.firstOrNull { it.key == styleKey } ?: InterfaceStyle.DEFAULT
        val modeKey = prefs.getString("appearance_mode", null)
        val appearanceMode = AppearanceMode.ALL.firstOrNull { it.key == modeKey } ?: AppearanceMode.SYSTEM
        // Goes through update rather than setting state directly, so the applied-settings snapshot
        // stays in step.
        update(s.copy(
            interfaceStyle = interfaceStyle,
            appearanceMode = appearanceMode,
            predictiveBackEnabled = predictiveBackEnabled
        ))
        initialized = true
    }

    // Sends a command to the cooperating calendar app as an ordered broadcast and waits for its reply
    // (or for the timeout when no reply arrives).
    suspend fun controlCalendar(command: String): CalendarStatus = suspendCancellableCoroutine { continuation ->
        val context = appContext
        // The same callback is passed to both the timeout and the result receiver, together with
        // one shared done flag.
        val onResult: (CalendarStatus) -> Unit = { result -> continuation.resume(result) }
        // Both the delayed timeout and the broadcast result are delivered on the main thread
        // through this handler.
        val handler = Handler(Looper.getMainLooper())
        // The broadcast is sent only on API 34 or later, where
        // BroadcastOptions.setShareIdentityEnabled exists. It also requires one of the three
        // accepted commands, a matching package name and uid, and a target that supports
        // cooperation. Anything else gets the unavailable result.
        if (Build.VERSION.SDK_INT >= 34 && ("QUERY" == command || "ENABLE" == command || "DISABLE" == command)
            && "io.github.exampledev.watchlink" == context.packageName
            && context.applicationInfo.uid == Process.myUid()
            && supportsCooperation(context, CooperativeTarget.CALENDAR)
        ) {
            val done = AtomicBoolean()
            val timeout = CooperativeTimeout(done, onResult, CooperativeTarget.CALENDAR)
            // A fresh random id goes with the request and to the receiver, so a reply can be
            // matched to this call.
            val requestId = UUID.randomUUID().toString()
            // Both a wall-clock and a monotonic timestamp are attached, so the receiver can judge
            // the request's age without depending on clock changes.
            val intent = cooperativeIntent("io.github.exampledev.watchlink.cooperative.CALENDAR_CONTROL_V1", "com.coloros.calendar")
                .putExtra("request", requestId)
                .putExtra("command", command)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime())
            // The timer is armed before sending, so a target that never replies still resumes the
            // caller after 5000 ms.
            handler.postDelayed(timeout, 5000L)
            try {
                // Sharing the sender identity lets the receiving app see who sent the broadcast.
                // The result receiver runs on the main handler, starting from result code 0 with
                // no data or extras.
                context.sendOrderedBroadcast(
                    intent,
                    null,
                    BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle(),
                    CooperativeResultReceiver(done, handler, timeout, requestId, onResult, CooperativeTarget.CALENDAR),
                    handler,
                    0,
                    null,
                    null
                )
            } catch (e: RuntimeException) {
                // If sending throws, the pending 5-second timer is removed and the timeout runs as
                // soon as possible, so the caller gets the timeout result now rather than after
                // the delay.
                handler.removeCallbacks(timeout)
                handler.post(timeout)
            }
        } else {
            // Posted rather than invoked, so the continuation is resumed on the main thread after
            // this suspend block has returned.
            handler.post(CooperativeUnavailable(onResult, CooperativeTarget.CALENDAR))
        }
    }

    /**
     * Follows the same request, timeout and unavailable path as controlCalendar, but with the
     * clock target and its own action.
     */
    suspend fun controlClock(command: String): ClockStatus = suspendCancellableCoroutine { continuation ->
        val context = appContext
        val onResult: (ClockStatus) -> Unit = { result -> continuation.resume(result) }
        val handler = Handler(Looper.getMainLooper())
        if (Build.VERSION.SDK_INT >= 34 && ("QUERY" == command || "ENABLE" == command || "DISABLE" == command)
            && "io.github.exampledev.watchlink" == context.packageName
            && context.applicationInfo.uid == Process.myUid()
            && supportsCooperation(context, CooperativeTarget.CLOCK)
        ) {
            val done = AtomicBoolean()
            val timeout = CooperativeTimeout(done, onResult, CooperativeTarget.CLOCK)
            val requestId = UUID.randomUUID().toString()
            val intent = cooperativeIntent("io.github.exampledev.watchlink.cooperative.CLOCK_CONTROL_V2", "com.coloros.alarmclock")
                .putExtra("request", requestId)
                .putExtra("command", command)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime())
            handler.postDelayed(timeout, 5000L)
            try {
                context.sendOrderedBroadcast(
                    intent,
                    null,
                    BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle(),
                    CooperativeResultReceiver(done, handler, timeout, requestId, onResult, CooperativeTarget.CLOCK),
                    handler,
                    0,
                    null,
                    null
                )
            } catch (e: RuntimeException) {
                handler.removeCallbacks(timeout)
                handler.post(timeout)
            }
        } else {
            handler.post(CooperativeUnavailable(onResult, CooperativeTarget.CLOCK))
        }
    }

    fun currentState(): ConfigBuilder = state.value

    /** The save routines' names for currentState and update. */
    @JvmName("getStateNow")
    fun getState(): ConfigBuilder = currentState()

    fun state(): ConfigBuilder = currentState()

    /** The save routines' refresh after a save: the hosts' statuses and the report (AppUiController.refresh). */
    suspend fun refresh() = AppUiController.refresh()

    fun updateState(newState: ConfigBuilder) = update(newState)

    /**
     * Follows the same path as controlCalendar, except HealthBridge.isValidCommand decides which
     * commands are accepted instead of a fixed set of three.
     */
    suspend fun controlHealth(command: String): HealthStatus = suspendCancellableCoroutine { continuation ->
        val context = appContext
        val onResult: (HealthStatus) -> Unit = { result -> continuation.resume(result) }
        val handler = Handler(Looper.getMainLooper())
        if (Build.VERSION.SDK_INT >= 34 && HealthBridge.isValidCommand(command)
            && "io.github.exampledev.watchlink" == context.packageName
            && context.applicationInfo.uid == Process.myUid()
            && supportsCooperation(context, CooperativeTarget.HEALTH)
        ) {
            val done = AtomicBoolean()
            val timeout = CooperativeTimeout(done, onResult, CooperativeTarget.HEALTH)
            val requestId = UUID.randomUUID().toString()
            val intent = cooperativeIntent("io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1", "com.huawei.health")
                .putExtra("request", requestId)
                .putExtra("command", command)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime())
            handler.postDelayed(timeout, 5000L)
            try {
                context.sendOrderedBroadcast(
                    intent,
                    null,
                    BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle(),
                    CooperativeResultReceiver(done, handler, timeout, requestId, onResult, CooperativeTarget.HEALTH),
                    handler,
                    0,
                    null,
                    null
                )
            } catch (e: RuntimeException) {
                handler.removeCallbacks(timeout)
                handler.post(timeout)
            }
        } else {
            handler.post(CooperativeUnavailable(onResult, CooperativeTarget.HEALTH))
        }
    }

    /**
     * Decides one of three outcomes, then shows it through statusMessage: Started clears the
     * message, while NeedPermission and Failed set one.
     */
    fun installApk(activity: Activity, file: File) {
        // A missing file, a directory or a zero-byte file all skip installation and give a fixed
        // failure message.
        val result: ApkResult = if (file.isFile && file.length() > 0L) {
            // Without install permission, this opens the per-app unknown-sources settings for this
            // package. The caller must then call again after the user grants it; nothing is
            // installed on this pass.
            if (!activity.packageManager.canRequestPackageInstalls()) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.packageName)
                )
                try {
                    activity.startActivity(intent)
                    ApkResult.NeedPermission
                } catch (e: ActivityNotFoundException) {
                    ApkResult.Failed("\u65e0\u6cd5\u6253\u5f00\u300c\u5b89\u88c5\u672a\u77e5\u5e94\u7528\u300d\u8bbe\u7f6e\uff0c\u8bf7\u624b\u52a8\u6388\u6743\u540e\u91cd\u8bd5\u3002")
                } catch (e: SecurityException) {
                    ApkResult.Failed("\u65e0\u6cd5\u6253\u5f00\u300c\u5b89\u88c5\u672a\u77e5\u5e94\u7528\u300d\u8bbe\u7f6e\uff0c\u8bf7\u624b\u52a8\u6388\u6743\u540e\u91cd\u8bd5\u3002")
                }
            } else {
                try {
                    val uri = fileUri(activity, file)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    // The read grant lets the installer open the URI returned by fileUri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // NEW_TASK starts the installer in its own task, separate from the calling
                    // activity's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    ApkResult.Started
                } catch (e: ActivityNotFoundException) {
                    ApkResult.Failed("\u672a\u627e\u5230\u7cfb\u7edf\u5e94\u7528\u5b89\u88c5\u5668\u3002")
                } catch (e: Exception) {
                    ApkResult.Failed("\u65e0\u6cd5\u8c03\u8d77\u7cfb\u7edf\u5b89\u88c5\u5668\uff08${e.message ?: "\u672a\u77e5\u9519\u8bef"}\uff09\u3002")
                }
            }
        } else {
            ApkResult.Failed("\u5b89\u88c5\u5305\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d\u3002")
        }

        when (result) {
            ApkResult.Started -> update(currentState().copy(statusMessage = null))
            ApkResult.NeedPermission -> update(currentState().copy(
                statusMessage = "\u8bf7\u5148\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5141\u8bb8 WatchLink \u5b89\u88c5\u672a\u77e5\u5e94\u7528\uff0c\u6388\u6743\u540e\u8fd4\u56de\u70b9\u51fb\u300c\u7acb\u5373\u5b89\u88c5\u300d\u3002"
            ))
            is ApkResult.Failed -> update(currentState().copy(statusMessage = result.message))
        }
    }

    // Only the first user starts the background job; later calls just count.
    fun resumeWork() {
        if (++workRefCount == 1) {
            // Any earlier observer is cancelled before being replaced, so at most one job is
            // referenced by refreshJob.
            refreshJob?.cancel(null)
            refreshJob = scope.launch { observeCooperativeApps() }
        }
    }

    /**
     * Returns right after a successful launch. A null intent, a missing handler or a
     * SecurityException all end with the same status message.
     */
    fun startActivitySafely(activity: Activity, intent: Intent?) {
        if (intent != null) {
            try {
                activity.startActivity(intent)
                return
            } catch (e: ActivityNotFoundException) {
            } catch (e: SecurityException) {
            }
        }
        update(currentState().copy(
            statusMessage = "\u672a\u627e\u5230\u53ef\u6253\u5f00\u6b64\u9875\u9762\u7684\u5e94\u7528\u3002"
        ))
    }

    fun openReleasePage(activity: Activity) {
        // A missing release, a null URL or a blank URL such as "  " falls back to the fixed
        // releases page.
        val url = currentState().updateState.release?.downloadUrl?.takeIf { !it.isBlank() }
            ?: "https://watchlink.example/releases"
        startActivitySafely(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Returns null when the package is not installed; versionName itself may also be null.
     */
    fun getVersionName(packageName: String): String? = try {
        appContext.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * ReloadStatusNotifier's status refresh: the service's state (HotReloadManager's refresh, which
     * skips an unforced one within 5 s of the last) and the hosts' statuses (AppUiController.refresh).
     */
    fun setRestarting(force: Boolean) {
        HotReloadManager.executor.execute(DeferredTaskRunner(null as ConsumerTask?, appContext, force))
        scope.launch { AppUiController.refresh() }
    }

    fun runPrimaryAction(argument: String) {
        // Re-entry guard: the flag is set before the launch, so a second call made before the
        // action finishes returns without doing anything.
        if (currentState().primaryActionRunning) return
        update(currentState().copy(primaryActionRunning = true, statusMessage = null))
        scope.launch { performPrimaryAction(argument) }
    }

    fun runSecondaryAction(argument: String) {
        // Same guard as runPrimaryAction, applied to the secondary action's flag.
        if (currentState().secondaryActionRunning) return
        update(currentState().copy(secondaryActionRunning = true, statusMessage = null))
        scope.launch { performSecondaryAction(argument) }
    }

    fun applySettings(key: String, changes: Map<String, Boolean>, onResult: (Boolean) -> Unit) {
        // A call rejected here returns without ever invoking onResult.
        if (currentState().applyingSettings) return
        // Bumping requestSeq makes in-flight status, report and permission results count as stale
        // when they finish.
        requestSeq++
        val s = currentState()
        val pending = LinkedHashMap(currentState().pendingSettings)
        // New changes overwrite earlier pending values key by key; for example, pending {a=true}
        // plus changes {a=false, b=true} gives {a=false, b=true}.
        pending.putAll(changes)
        update(s.copy(applyingSettings = true, statusMessage = null, pendingSettings = pending))
        scope.launch { writeSettings(key, changes, onResult) }
    }

    // Every state change also refreshes the snapshot of the settings that the state currently reports.
    fun update(newState: ConfigBuilder) {
        // Starts from the applied map already in newState, then overlays each SETTING_KEYS entry
        // that has a non-null current value. A key whose value is null keeps its previous applied
        // value rather than being removed.
        val applied = LinkedHashMap(newState.appliedSettings)
        for (key in ConfigBuilder.SETTING_KEYS) {
            val value = newState.settingOf(key)
            if (value != null) {
                applied[key] = value
            }
        }
        state.value = newState.copy(appliedSettings = applied.toMap())
    }

    suspend fun checkAndSync() {
        val s = currentState()
        // Returns without querying while any busy or operation flag is set, leaving the stored
        // statuses unchanged.
        if (s.refreshing || s.loading || s.deviceRebooting || s.testing || s.liveTesting || s.saving
            || s.subscribing || s.queryingSubscription || s.triggeringSubscription || s.checkingForUpdate
            || s.downloadingUpdate || s.updatingLauncherSetting || s.applyingSettings || s.updatingPluginSetting
            || s.installingPlugins || s.fixingShizuku || s.settingUpShizuku || s.reapplyingPluginPermissions
            || s.settingUpHealthBackend || s.fixingHealthBackend || s.checkingForAppUpdate
            || s.downloadingAppUpdate || s.bootstrapping || s.operationPending || s.backgroundTaskRunning
        ) return
        // This both marks this query as the newest and captures its number for the check after the
        // suspension.
        val seq = ++requestSeq
        val (clock, calendar, health) = coroutineScope { queryCooperativeStatuses() }
        // If another request bumped requestSeq while the three queries were suspended, these
        // statuses are discarded.
        if (seq == requestSeq) {
            update(currentState().copy(
                clockStatus = clock,
                calendarStatus = calendar,
                healthStatus = health
            ))
        }
    }

    suspend fun loadFromServer() {
        // Captures requestSeq without bumping it, so this call never invalidates others.
        val seq = requestSeq
        val clock = currentState().clockStatus
        val calendar = currentState().calendarStatus
        val health = currentState().healthStatus
        // The report is built on the IO dispatcher from the statuses as they were read before the
        // switch.
        val result = withContext(Dispatchers.IO) { buildCompatibilityReport(clock, health, calendar) }
        // When no newer request arrived, the probe's last permission status is stored alongside
        // the report. Otherwise only the report and its missing flag are stored. In both cases
        // reportMissing is true exactly when the result is null.
        if (seq == requestSeq) {
            update(currentState().copy(
                report = result,
                permissionStatus = PermissionProbe.lastStatus,
                reportMissing = result == null
            ))
        } else {
            update(currentState().copy(report = result, reportMissing = result == null))
        }
    }

    /**
     * The steps run in this order so the report is built from the statuses just refreshed after
     * the permission check.
     */
    suspend fun runSequence(allowRootFallback: Boolean) {
        if (currentState().sequenceRunning) return
        update(currentState().copy(sequenceRunning = true))
        try {
            requestPermissionOnce(allowRootFallback)
            checkAndSync()
            loadFromServer()
        } finally {
            // Runs even on an exception or cancellation, so sequenceRunning can never stay stuck
            // at true.
            update(currentState().copy(sequenceRunning = false))
        }
    }

    suspend fun requestPermissionOnce(allowRootFallback: Boolean) {
        val seq = requestSeq
        // Wraps the callback-based probe; the callback's result resumes this coroutine.
        val status = suspendCancellableCoroutine<PermissionStatus> { continuation ->
            PermissionProbe.probe({ result -> continuation.resume(result) }, appContext, allowRootFallback)
        }
        // A result is dropped if requestSeq changed while the probe was pending, for example
        // because applySettings ran in the meantime.
        if (seq == requestSeq) {
            update(currentState().copy(permissionStatus = status))
        }
    }
}
