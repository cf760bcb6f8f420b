/*
 * Builds suspend blocks for coroutine launchers. Two of them drive float Animatables for a toggle
 * bounce and a flash. The other two persist a reminder switch: each awaits a callback-based host
 * write, sends commands to two hosts, reads module status on the IO dispatcher, then writes one
 * combined state copy and asks the repository to refresh.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

fun runToggleAnimation(
    scale: Animatable<Float, AnimationVector1D>,
    enabled: Boolean,
    isActive: Boolean,
    skipNext: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = bounce@{
    // skipNext is cleared before returning, so only one run is skipped per set.
    if (skipNext.value) {
        // A pending skip is consumed without animating
        skipNext.value = false
        return@bounce
    }
    // Snapping first cuts off any half-finished bounce, even when disabled, so a disabled toggle
    // always rests at scale 1.
    scale.snapTo(1f)
    if (!enabled) return@bounce
    val easing = if (isActive) activeToggleEasing else inactiveToggleEasing
    // The target and both ends are 1f, so the scale rises to 1.08 by 150 ms and falls back by 300
    // ms. Both legs use the easing chosen from isActive.
    scale.animateTo(
        1f,
        keyframes {
            durationMillis = 300
            1f at 0 using easing
            1.08f at 150 using easing
        }
    )
}

/**
 * There are three cases. When key and value are both true, sequence is pinned at 1 and override
 * replays from 0 to 1. A false value zeroes both. A true value with a false key zeroes only
 * sequence and leaves override where it was.
 */
fun runFlashSequence(
    sequence: Animatable<Float, AnimationVector1D>,
    override: Animatable<Float, AnimationVector1D>,
    successKey: Boolean,
    successValue: Boolean,
): suspend CoroutineScope.() -> Unit = {
    if (successKey && successValue) {
        sequence.snapTo(1f)
        override.snapTo(0f)
        override.animateTo(1f, flashAnimationSpec(FlashSpecValues.primary, FlashSpecValues.secondary, 2))
    } else if (!successValue) {
        sequence.snapTo(0f)
        override.snapTo(0f)
    } else {
        sequence.snapTo(0f)
    }
}

/**
 * Success needs either the stored write or a reachable host already in the requested state. The
 * when picks the first matching branch, so failure beats the scope hint, and the scope hint beats
 * the silent case.
 */
fun saveCalendarReminder(enabled: Boolean): suspend CoroutineScope.() -> Unit = {
    val saved = suspendCancellableCoroutine<Boolean> { continuation ->
        HotReloadManager.queryAsync("calendar_reminder_enabled", enabled) { result -> continuation.resume(result) }
    }
    val mode = if (enabled) "ENABLE" else "DISABLE"
    val calendarAction = if (enabled) "ENABLE_CALENDAR" else "DISABLE_CALENDAR"
    val (calendar, health) = coroutineScope { sendCalendarReminderCommands(mode, calendarAction) }
    val status = withContext(Dispatchers.IO) { AuthState.fetch() }
    // A host that already reports the requested state counts as applied
    val confirmedByHost = calendar.reachable && calendar.reminderEnabled == enabled ||
        health.reachable && health.calendarReminderEnabled == enabled
    val succeeded = saved || confirmedByHost
    val current = SettingsRepository.currentState()
    val pending = MapUtils.removeKey("calendar_reminder_enabled", SettingsRepository.currentState().pendingSwitches)
    val message = when {
        !succeeded -> "\u672a\u80fd\u4fdd\u5b58\u65e5\u5386\u5f3a\u63d0\u9192\u5f00\u5173\u72b6\u6001\u3002\u8bf7\u786e\u8ba4 LSPosed \u5df2\u542f\u7528\uff0c\u6216\u5148\u6253\u5f00\u7cfb\u7edf\u65e5\u5386\u4e0e\u8fd0\u52a8\u5065\u5eb7\u540e\u518d\u8bd5\u3002"
        // This hint applies only when enabling with the module active but the calendar scope not
        // granted.
        enabled && status.moduleActive && !status.calendarScopeGranted -> "\u5df2\u5f00\u542f\u65e5\u5386\u5f3a\u63d0\u9192\u5f00\u5173\uff0c\u8bf7\u70b9\u51fb\u4e0b\u65b9\u300c\u7533\u8bf7\u7cfb\u7edf\u65e5\u5386\u4f5c\u7528\u57df\u300d\u5b8c\u6210\u6388\u6743\u3002"
        // There is no message when the write stored or both hosts answered. Otherwise some host
        // was unreachable and only a partial-save notice is shown.
        saved || calendar.reachable && health.reachable -> null
        else -> "\u5df2\u4fdd\u5b58\u5230\u5f53\u524d\u5728\u7ebf\u5bbf\u4e3b\uff1b\u79bb\u7ebf\u5bbf\u4e3b\u6253\u5f00\u540e\u8bf7\u91cd\u65b0\u6838\u5bf9\u3002"
    }
    SettingsRepository.updateState(
        current.copy(
            calendarStatus = calendar,
            healthStatus = health,
            moduleStatus = status,
            savingCalendarReminder = false,
            message = message,
            pendingSwitches = pending,
        )
    )
    SettingsRepository.refresh()
}

/**
 * Follows the same flow as the calendar save but has no scope-permission branch. Both command
 * strings are derived identically from enabled.
 */
fun saveDailyReminder(enabled: Boolean): suspend CoroutineScope.() -> Unit = {
    val saved = suspendCancellableCoroutine<Boolean> { continuation ->
        HotReloadManager.queryAsync("daily_reminder_enabled", enabled) { result -> continuation.resume(result) }
    }
    val clockCommand = if (enabled) "ENABLE" else "DISABLE"
    val healthCommand = if (enabled) "ENABLE" else "DISABLE"
    val (clock, health) = coroutineScope { sendDailyReminderCommands(clockCommand, healthCommand) }
    val status = withContext(Dispatchers.IO) { AuthState.fetch() }
    // A host that already reports the requested state counts as applied
    val confirmedByHost = clock.reachable && clock.reminderEnabled == enabled ||
        health.reachable && health.dailyReminderEnabled == enabled
    val succeeded = saved || confirmedByHost
    val current = SettingsRepository.currentState()
    val pending = MapUtils.removeKey("daily_reminder_enabled", SettingsRepository.currentState().pendingSwitches)
    val message = when {
        !succeeded -> "\u672a\u80fd\u4fdd\u5b58\u5f00\u5173\u72b6\u6001\u3002\u8bf7\u786e\u8ba4 LSPosed \u5df2\u542f\u7528\uff0c\u6216\u5148\u6253\u5f00\u7cfb\u7edf\u65f6\u949f\u548c\u8fd0\u52a8\u5065\u5eb7\u540e\u518d\u8bd5\u3002"
        saved || clock.reachable && health.reachable -> null
        else -> "\u5df2\u4fdd\u5b58\u5230\u5f53\u524d\u5728\u7ebf\u5bbf\u4e3b\uff1b\u79bb\u7ebf\u5bbf\u4e3b\u6253\u5f00\u540e\u8bf7\u91cd\u65b0\u6838\u5bf9\u3002"
    }
    SettingsRepository.updateState(
        current.copy(
            clockStatus = clock,
            healthStatus = health,
            moduleStatus = status,
            savingDailyReminder = false,
            message = message,
            pendingSwitches = pending,
        )
    )
    SettingsRepository.refresh()
}
