/*
 * The helpers that Java code calls statically under this name (the Java face of the helpers in
 * HealthSyncUtils): the cooperative channel a tap target names, and the clamps of the threshold
 * settings.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

object ComposeUpdater {

    /**
     * Only an exact, case-sensitive match gives WATCHLINK; every other string, lowercase forms
     * included, gives HEALTH.
     */
    @JvmStatic
    fun classifyChannel(s: String): String {
        if ("WATCHLINK" == s) {
            return "WATCHLINK"
        }
        return "HEALTH"
    }

    /**
     * Each clamp pins a value to an inclusive range; for example, clampTo60To100(40) gives 60 and
     * clampTo60To100(130) gives 100.
     */
    @JvmStatic
    fun clampTo60To100(value: Int): Int = max(60, min(100, value))

    @JvmStatic
    fun clampTo1To80(value: Int): Int = max(1, min(80, value))

    @JvmStatic
    fun clampTo0To300(value: Int): Int = max(0, min(300, value))

    @JvmStatic
    fun clampTo1To300(value: Int): Int = max(1, min(300, value))
}
