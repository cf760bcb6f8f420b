/*
 * The helpers that Java code calls statically under this name (the Java face of the helpers in
 * HealthSyncUtils): the cooperative channel a tap target names, the clamps of the threshold
 * settings, and the updates that node-emitting composables make to their node.
 */
package unnamed

import androidx.compose.runtime.Composer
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

    /**
     * Applies a UnitSetter with Unit through the composer's apply. The node-emitting composables
     * here call it between setting the key hash and setting the modifier.
     */
    @JvmStatic
    fun recordUnitSideEffect(composer: Composer) {
        val unit = Unit
        val setter = UnitSetter(18.toByte())
        (composer as ComposerImpl).apply(unit, setter)
    }

    /**
     * Writes value to the node only while inserting or when it differs by equals from what this
     * slot held. The value is also stored in the slot for the next comparison. Each call reads one
     * slot, so callers must make the same calls in the same order every time.
     */
    @JvmStatic
    fun updateIfChanged(composer: Composer, value: Any?, block: Function2<Any?, Any?, Unit>) {
        if (!(composer as ComposerImpl).inserting && composer.rememberedValue() == value) {
            return
        }
        val runtime = composer as ComposerImpl
        runtime.updateRememberedValue(value)
        runtime.apply(value, block)
    }
}
