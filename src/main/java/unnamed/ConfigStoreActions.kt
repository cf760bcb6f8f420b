/*
 * The work ConfigStore's launchers and queries run: the cooperative intent and its target check,
 * the three status queries run together, the compatibility report, the foreground refresh loop,
 * the settings write-through to the hosts (each host-affecting switch becomes its host's
 * ENABLE/DISABLE command) and the primary/secondary command actions. Each launcher's running
 * flag is cleared when its work ends, whatever the outcome.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/** How often the foreground refresh re-reads the hosts. */
const val COOPERATIVE_REFRESH_MS = 30_000L

fun fileUri(context: Context, file: File): Uri = SharedFileUris.forFile(context, file)

/** A host can cooperate when its package is installed. */
fun supportsCooperation(context: Context, target: CooperativeTarget<*>): Boolean = try {
    context.packageManager.getPackageInfo(target.packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * The request goes to the host package only, without a component and to registered receivers
 * only: the hosts register their control receivers at run time and check both.
 */
fun cooperativeIntent(action: String, packageName: String): Intent =
    Intent(action).setPackage(packageName).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY or Intent.FLAG_RECEIVER_FOREGROUND)

suspend fun CoroutineScope.queryCooperativeStatuses(): Triple<ClockStatus, CalendarStatus, HealthStatus> {
    val clock = async { ConfigStore.controlClock("QUERY") }
    val calendar = async { ConfigStore.controlCalendar("QUERY") }
    val health = async { ConfigStore.controlHealth("QUERY") }
    return Triple(clock.await(), calendar.await(), health.await())
}

/** The calendar reminder switch's commands, sent together: mode to the calendar, calendarAction to the health host. */
suspend fun CoroutineScope.sendCalendarReminderCommands(mode: String, calendarAction: String): Pair<CalendarStatus, HealthStatus> {
    val calendar = async { ConfigStore.controlCalendar(mode) }
    val health = async { ConfigStore.controlHealth(calendarAction) }
    return Pair(calendar.await(), health.await())
}

/** The daily reminder switch's commands, sent together: to the clock and to the health host. */
suspend fun CoroutineScope.sendDailyReminderCommands(clockCommand: String, healthCommand: String): Pair<ClockStatus, HealthStatus> {
    val clock = async { ConfigStore.controlClock(clockCommand) }
    val health = async { ConfigStore.controlHealth(healthCommand) }
    return Pair(clock.await(), health.await())
}

/** One line per host: version (or not installed) and its last answer; null when no host is installed. */
fun buildCompatibilityReport(clock: ClockStatus?, health: HealthStatus?, calendar: CalendarStatus?): String? {
    val hosts = listOf(
        Triple("系统时钟", CooperativeTarget.CLOCK.packageName, clock),
        Triple("系统日历", CooperativeTarget.CALENDAR.packageName, calendar),
        Triple("华为运动健康", CooperativeTarget.HEALTH.packageName, health),
    )
    var installed = 0
    val text = StringBuilder()
    for ((label, pkg, status) in hosts) {
        val version = ConfigStore.getVersionName(pkg)
        if (version != null) installed++
        text.append(label).append(' ').append(pkg).append(' ').append(version ?: "未安装")
            .append(' ').append(status?.state ?: "未查询").append('\n')
    }
    return if (installed == 0) null else text.toString()
}

suspend fun observeCooperativeApps() {
    while (true) {
        ConfigStore.checkAndSync()
        ConfigStore.loadFromServer()
        delay(COOPERATIVE_REFRESH_MS)
    }
}

/** Sends one switch to the hosts that own it; true when every host answered with the new value (or none). */
private suspend fun sendSetting(key: String, on: Boolean): Boolean {
    if (!ConfigBuilder.SETTING_COMMANDS.containsKey(key)) return false
    val plain = if (on) "ENABLE" else "DISABLE"
    val feature = ConfigBuilder.SETTING_COMMANDS[key]
    val answers = ArrayList<CooperativeStatus>()
    when (key) {
        "daily_reminder_enabled" -> {
            answers += ConfigStore.controlClock(plain).also { ConfigStore.update(ConfigStore.currentState().copy(clockStatus = it)) }
            answers += ConfigStore.controlHealth(plain)
        }
        "calendar_reminder_enabled" -> {
            answers += ConfigStore.controlCalendar(plain).also { ConfigStore.update(ConfigStore.currentState().copy(calendarStatus = it)) }
            answers += ConfigStore.controlHealth("${plain}_$feature")
        }
        else -> answers += ConfigStore.controlHealth("${plain}_$feature")
    }
    val health = answers.last() as HealthStatus
    ConfigStore.update(ConfigStore.currentState().copy(healthStatus = health))
    return answers.all { it.reachable && (it.settings[key] ?: on) == on }
}

suspend fun writeSettings(key: String, changes: Map<String, Boolean>, onResult: (Boolean) -> Unit) {
    var ok = true
    try {
        for ((setting, on) in changes) {
            if (!sendSetting(setting, on)) ok = false
        }
    } finally {
        val s = ConfigStore.currentState()
        val pending = LinkedHashMap(s.pendingSettings)
        changes.keys.forEach { pending.remove(it) }
        ConfigStore.update(s.copy(
            applyingSettings = false,
            pendingSettings = pending,
            statusMessage = if (ok) null else "未能保存设置（$key）。请确认 LSPosed 已启用或运动健康在线后再试。",
        ))
    }
    onResult(ok)
}

/** Sends argument to the health host as a control command and keeps its answer. */
suspend fun performPrimaryAction(argument: String) {
    try {
        val status = ConfigStore.controlHealth(argument)
        ConfigStore.update(ConfigStore.currentState().copy(healthStatus = status,
            statusMessage = if (status.reachable) null else "运动健康未响应，请确认其已运行。"))
    } finally {
        ConfigStore.update(ConfigStore.currentState().copy(primaryActionRunning = false))
    }
}

/** Sends argument to the clock host as a control command and keeps its answer. */
suspend fun performSecondaryAction(argument: String) {
    try {
        val status = ConfigStore.controlClock(argument)
        ConfigStore.update(ConfigStore.currentState().copy(clockStatus = status,
            statusMessage = if (status.reachable) null else "系统时钟未响应，请确认其已运行。"))
    } finally {
        ConfigStore.update(ConfigStore.currentState().copy(secondaryActionRunning = false))
    }
}
