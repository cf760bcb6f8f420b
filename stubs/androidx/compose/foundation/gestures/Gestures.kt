/*
 * Stand-in for androidx.compose.foundation.gestures (Compose UI for Android can't be had here):
 * draggable and tap detection over the pointer input stand-in. A drag's deltas reach onDelta
 * through the DraggableState, as in the real library.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

enum class Orientation { Vertical, Horizontal }

/** Takes the drag deltas, in pixels along the drag's orientation. */
interface DraggableState {
    fun dispatchRawDelta(delta: Float)
}

/** A draggable state that hands each delta to the latest onDelta. */
@Composable
fun rememberDraggableState(onDelta: (Float) -> Unit): DraggableState {
    val latest = rememberUpdatedState(onDelta)
    return remember {
        object : DraggableState {
            override fun dispatchRawDelta(delta: Float) = latest.value(delta)
        }
    }
}

/** The draggable modifier: keeps its state and callbacks for the host's gestures. */
class DraggableModifier(
    val state: DraggableState,
    val orientation: Orientation,
    val enabled: Boolean,
    val onDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit,
    val onDragStopped: suspend CoroutineScope.(velocity: Float) -> Unit,
) : Modifier.Element

fun Modifier.draggable(
    state: DraggableState,
    orientation: Orientation,
    enabled: Boolean = true,
    onDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit = {},
    onDragStopped: suspend CoroutineScope.(velocity: Float) -> Unit = {},
): Modifier = this then DraggableModifier(state, orientation, enabled, onDragStarted, onDragStopped)

/** Waits for taps and calls onTap with each tap's position. */
suspend fun PointerInputScope.detectTapGestures(onTap: ((Offset) -> Unit)? = null) {
    awaitPointerEventScope {
        while (true) {
            val down = awaitFirstDown()
            var up: PointerInputChange? = null
            while (up == null) {
                up = awaitPointerEvent().changes.firstOrNull { it.id == down.id && !it.pressed }
            }
            up.consume()
            onTap?.invoke(up.position)
        }
    }
}

/** Waits for the first pointer to go down (and, if asked, that nobody consumed). */
suspend fun AwaitPointerEventScope.awaitFirstDown(
    requireUnconsumed: Boolean = true,
    pass: PointerEventPass = PointerEventPass.Main,
): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent(pass)
        val down = event.changes.firstOrNull { it.pressed && !it.previousPressed && (!requireUnconsumed || !it.isConsumed) }
        if (down != null) return down
    }
}
