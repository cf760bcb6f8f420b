/*
 * The helpers that Java code calls statically under this name (the Java face of the helpers in
 * HealthSyncUtils): the cooperative channel a tap target names, the clamps of the threshold
 * settings, the updates that node-emitting composables make to their node, rememberSaveable, and
 * the extreme alignment line position over a layout's children (measureRules in its callers).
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

    /**
     * Copies inputs so later edits to the caller's array cannot alter the stored keys, then
     * delegates with StateSaver.autoSaver (AnimationSpecs.autoSaver) as the saver. The changed flags are shifted left by
     * 6, masked and ORed with 0x180; for example, changed 0x10 becomes 0x580.
     */
    @JvmStatic
    fun rememberArrayKeyed(
        inputs: Array<Any?>,
        init: ValueProvider,
        composer: Composer,
        changed: Int,
    ): Any? {
        return rememberSaveableWithKey(
            inputs.copyOf(inputs.size),
            StateSaver.autoSaver,
            init,
            composer,
            ((changed shl 6) and 0x1c00) or 0x180
        )
    }


    /**
     * Remembers a value under the compound key hash so it can be restored through the saveable
     * registry. On first composition it tries registry.consumeRestored and the saver's restore,
     * falls back to init, and stores saver, registry, key, value and inputs in a RestorableState.
     * The held value is used only while inputs match by content. A second slot holds a
     * RestoreAction that is rebuilt when any collaborator changed and is passed to a side effect
     * on every composition.
     */
    @JvmStatic
    fun rememberSaveableWithKey(
        inputs: Array<Any?>,
        saver: StateSaver,
        init: ValueProvider,
        composer: Composer,
        changed: Int,
    ): Any? {
        val runtime = composer as ComposerImpl
        val keyHash = runtime.compositeKeyHash
        // Base 36 keeps the key short; for example, hash 1295 gives "zz", and a negative hash gets
        // a leading minus sign.
        val key = keyHash.toString(36)
        val registry = runtime.consume(RegistryLocals.localRegistry) as SaveableRegistry?
        var holderValue = runtime.rememberedValue()
        var current: Any? = null
        val empty = EmptySlot.EMPTY
        if (holderValue === empty) {
            // consumeRestored is called only while the slot is fresh, so restored state is taken
            // at most once per holder.
            val saved = registry?.consumeRestored(key)
            val restored =
                if (registry != null && saved != null) {
                    (saver.restore as (Any?) -> Any?).invoke(saved)
                } else {
                    null
                }
            // When there is no registry, no saved entry or a null restore result, init supplies
            // the value.
            val initial = restored ?: init.value()
            val holder = RestorableState(saver, registry, key, initial, inputs)
            runtime.updateRememberedValue(holder)
            holderValue = holder
        }
        val restorableState = holderValue as RestorableState
        // contentEquals compares element by element, so a newly copied array with equal elements
        // still matches. Any differing element skips the held value and init runs instead.
        if (inputs.contentEquals(restorableState.inputs)) {
            current = restorableState.value
        }
        // A null value is treated as missing, so init runs on every composition while it stays
        // null.
        if (current == null) {
            current = init.value()
        }
        // The non-short-circuit or makes every changed call run. Each call therefore reads its
        // slot in the same order every time; with || a true result would skip later reads and
        // shift the slot sequence.
        val anyChanged = runtime.changedInstance(restorableState) or runtime.changedInstance(saver) or
            runtime.changedInstance(registry) or runtime.changed(key) or
            runtime.changedInstance(current) or runtime.changedInstance(inputs)
        var update = runtime.rememberedValue()
        val result: Any?
        if (!anyChanged && update !== empty) {
            result = current
        } else {
            result = current
            update = RestoreAction(restorableState, saver, registry, key, result, inputs, 0.toByte())
            runtime.updateRememberedValue(update)
        }
        // Runs on every composition, with either the reused or the new action.
        ObjectsUtil.sideEffect(update as ValueProvider, runtime)
        return result
    }


    /**
     * Works like rememberArrayKeyed but takes the caller's saver, and the flags shift by 3 instead
     * of 6; for example, changed 0x200 becomes 0x1180.
     */
    @JvmStatic
    fun rememberSaveableCopy(
        inputs: Array<Any?>,
        saver: StateSaver,
        init: ValueProvider,
        composer: Composer,
        changed: Int,
    ): Any? {
        return rememberSaveableWithKey(
            inputs.copyOf(inputs.size),
            saver,
            init,
            composer,
            0x180 or ((changed shl 3) and 0x1c00)
        )
    }

    // Returns the largest (or smallest) alignment position over the lines, or the fallback if none is set.
    @JvmStatic
    fun findExtremeAlignment(
        placementScope: ChildPlacer,
        pickLarger: Boolean,
        lines: Array<AlignmentRule>,
        fallback: Float,
    ): Float {
        // NaN marks that nothing has been taken yet, so the first line's alignment is always
        // accepted.
        var result = Float.NaN
        for (line in lines) {
            val alignmentOf: Float = placementScope.alignmentOf(line)
            // Comparing pickLarger with the comparison picks the maximum when pickLarger is true
            // and the minimum when it is false. Ties keep the earlier value when picking larger
            // but replace it when picking smaller, because equal values compare false. Example:
            // picking larger over 3, 7, 5 goes 3, then 7, and stays 7.
            if (result.isNaN() || pickLarger == (alignmentOf > result)) {
                result = alignmentOf
            }
        }
        // An empty array, or one where every line reports NaN, returns fallback.
        return if (result.isNaN()) fallback else result
    }
}
