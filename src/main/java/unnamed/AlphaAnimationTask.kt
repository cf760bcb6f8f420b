/*
 * Runs one of four coroutine jobs chosen by the type byte, and reads callback and value as
 * different objects for each job. Type 0 fades a FadeAnimator, type 1 moves two FloatAnimators in
 * a set order, and type 2 loads bytes on an executor and decodes them into a bitmap for a
 * ValueSetter. Any other type saves a timer setting and then writes the outcome into ConfigStore.
 * The secondary constructors fix the type at 2 or 3, so types 0 and 1 can only come from the
 * primary constructor.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AlphaAnimationTask(target: Boolean, callback: Any?, value: Any?, type: Byte) {
    /**
     * Selects the branch in execute. 0, 1 and 2 each have their own branch, and every other value
     * falls through to the setting-save branch.
     */
    val type: Byte
    val target: Boolean
    var callback: Any?
    var value: Any?

    constructor(target: Boolean, callback: ValueSetter) : this(target, callback, null, 2)

    /**
     * Here value is the setting key and target is the new setting value, which is passed unchanged
     * to queryAsync.
     */
    constructor(value: String, target: Boolean) : this(target, null, value, 3)

    init {
        this.type = type
        this.target = target
        this.callback = callback
        this.value = value
    }

    suspend fun execute() {
        when (this.type.toInt()) {
            0 -> {
                val animator = this.callback as FadeAnimator
                if (this.target) {
                    // When a target is set, the alpha fades to 1 if the ValueSetter held in value
                    // contains true, and to 0 otherwise.
                    animator.fadeTo(if (!((this.value as ValueSetter).value as Boolean)) 0f else 1f)
                    return
                }
                animator.snapTo(0f)
                return
            }

            1 -> {
                val invoke = this.callback as FloatAnimator
                val alphaTask = this.value as FloatAnimator
                if (!this.target) {
                    // Nothing happens when the pair is already in this end state, with callback at
                    // or below 0 and value at or above 1.
                    if (invoke.value <= 0f && alphaTask.value >= 1f) {
                        return
                    }
                    // Both are reset to 0 first, so the timed animation of value to 1 always
                    // starts from 0.
                    invoke.animateTo(0f)
                    alphaTask.animateTo(0f)
                    alphaTask.animate(1f, AnimationSpecs.tween(ColorTints.minWidth.toInt(), ColorTints.gradientMidHsv, 2))
                    return
                }
                if (invoke.value >= 1f) {
                    return
                }
                alphaTask.animateTo(1f)
                invoke.animate(1f, AnimationSpecs.tween(ColorTints.cornerRadius.toInt(), ColorTints.gradientMidHsv, 2))
                return
            }

            2 -> {
                // A false target leaves the stored bitmap untouched.
                if (!this.target) return
                // Loads the raw bytes on the executor, then decodes them off the caller's thread
                val bytes = suspendCancellableCoroutine<ByteArray> { continuation ->
                    val sink = DispatchTask2(ConsumerTask(continuation, 0), 28)
                    HotReloadManager.executor.execute(sink)
                }
                val state = this.callback as ValueSetter
                state.value = withContext(Dispatchers.Default, DecodeBitmapTask(bytes, null, 1)) as Bitmap?
            }

            else -> {
                val invoke = this.value as String
                // Only these three keys are accepted. Any other key is reported and nothing is
                // saved or changed in ConfigStore.
                if (
                    "countdown_enabled" != invoke
                    && "countdown_live_window_enabled" != invoke
                    && "countdown_restart_on_snooze" != invoke
                ) {
                    ErrorReporter.report("Unknown timer setting")
                    return
                }
                // Suspends until the callback given to queryAsync resumes it with whether the save
                // succeeded.
                val onSaveInstanceState = suspendCancellableCoroutine<Boolean> { continuation ->
                    val resultCallback = BooleanStateSetter(continuation, 10)
                    HotReloadManager.queryAsync(invoke, target, resultCallback)
                }
                val result: AuthState? = withContext(Dispatchers.IO, DataLoadAction(2, null, 4)) as AuthState?
                val configStoreState = ConfigStore.getState()
                // The result of putEntry, built from the key and the current pendingToggles,
                // replaces pendingToggles in the new state.
                val pendingTogglesMap = MapUtils.putEntry(invoke, ConfigStore.getState().pendingToggles)
                // isSaving is cleared on both outcomes. The error message is set only when the
                // save reported false, and it is cleared on success.
                ConfigStore.updateState(
                    configStoreState.copy(
                        authState = result,
                        isSaving = false,
                        errorMessage = if (!onSaveInstanceState) "未能保存倒计时设置，请检查 LSPosed 连接。" else null,
                        pendingToggles = pendingTogglesMap
                    )
                )
            }
        }
    }
}
