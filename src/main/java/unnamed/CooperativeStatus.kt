/*
 * A host's answer to a cooperative control command: whether the host answered (reachable), the
 * settings it reports as key -> on/off under the remote-preference keys (for example
 * daily_reminder_enabled, live_window_enabled), its numbers (thresholds, seconds) and an optional
 * detail text. A host answers with result code 1 and result extras holding "request" (the id it
 * was sent), "settings" (a Bundle of booleans), "values" (a Bundle of ints) and "detail". When the
 * host doesn't answer within the timeout or the command can't be sent, the status says why
 * (state TIMEOUT or UNAVAILABLE) and reports nothing.
 */
package unnamed

import android.os.Bundle

enum class CooperativeState { OK, TIMEOUT, UNAVAILABLE }

interface CooperativeStatus {
    val state: CooperativeState
    val settings: Map<String, Boolean>
    val values: Map<String, Int>
    val detail: String?
    val reachable: Boolean get() = state == CooperativeState.OK
}

data class ClockStatus(
    override val state: CooperativeState,
    override val settings: Map<String, Boolean> = emptyMap(),
    override val values: Map<String, Int> = emptyMap(),
    override val detail: String? = null,
) : CooperativeStatus

data class CalendarStatus(
    override val state: CooperativeState,
    override val settings: Map<String, Boolean> = emptyMap(),
    override val values: Map<String, Int> = emptyMap(),
    override val detail: String? = null,
) : CooperativeStatus

data class HealthStatus(
    override val state: CooperativeState,
    override val settings: Map<String, Boolean> = emptyMap(),
    override val values: Map<String, Int> = emptyMap(),
    override val detail: String? = null,
) : CooperativeStatus

/** The three cooperating hosts: package, and how a reply becomes a status. */
sealed class CooperativeTarget<T : CooperativeStatus>(val packageName: String) {
    abstract fun make(state: CooperativeState, settings: Map<String, Boolean>, values: Map<String, Int>, detail: String?): T

    fun parse(extras: Bundle): T {
        val settings = LinkedHashMap<String, Boolean>()
        extras.getBundle("settings")?.let { b -> for (k in b.keySet()) settings[k] = b.getBoolean(k) }
        val values = LinkedHashMap<String, Int>()
        extras.getBundle("values")?.let { b -> for (k in b.keySet()) values[k] = b.getInt(k) }
        return make(CooperativeState.OK, settings, values, extras.getString("detail"))
    }

    fun failed(state: CooperativeState): T = make(state, emptyMap(), emptyMap(), null)

    object CALENDAR : CooperativeTarget<CalendarStatus>("com.coloros.calendar") {
        override fun make(state: CooperativeState, settings: Map<String, Boolean>, values: Map<String, Int>, detail: String?) =
            CalendarStatus(state, settings, values, detail)
    }

    object CLOCK : CooperativeTarget<ClockStatus>("com.coloros.alarmclock") {
        override fun make(state: CooperativeState, settings: Map<String, Boolean>, values: Map<String, Int>, detail: String?) =
            ClockStatus(state, settings, values, detail)
    }

    object HEALTH : CooperativeTarget<HealthStatus>("com.huawei.health") {
        override fun make(state: CooperativeState, settings: Map<String, Boolean>, values: Map<String, Int>, detail: String?) =
            HealthStatus(state, settings, values, detail)
    }
}
