/*
 * Stand-in for androidx.compose.ui.input.pointer (Compose UI for Android can't be had here): the
 * pointer input modifier and the scopes that gesture code awaits events in. The stand-in keeps the
 * block in the modifier chain; the host delivers no pointer events, so gestures stay idle.
 */
package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density

/** The order in which a pointer event is offered: Initial down the tree, Main up it, then Final. */
enum class PointerEventPass { Initial, Main, Final }

@JvmInline
value class PointerId(val value: Long)

/** One pointer's change in an event. */
class PointerInputChange(
    val id: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
) {
    var isConsumed: Boolean = false
        private set

    fun consume() {
        isConsumed = true
    }
}

/** How far the pointer moved in this change, whether or not the change was consumed. */
fun PointerInputChange.positionChangeIgnoreConsumed(): Offset = position - previousPosition

/** True when this change is a press that nobody consumed. */
fun PointerInputChange.changedToDown(): Boolean = !isConsumed && !previousPressed && pressed

class PointerEvent(val changes: List<PointerInputChange>)

/** The scope in which gesture code awaits pointer events one by one. */
interface AwaitPointerEventScope : Density {
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent
}

/** The scope that a pointerInput block runs in. */
interface PointerInputScope : Density {
    suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R
}

class PointerInputModifier(val key1: Any?, val block: suspend PointerInputScope.() -> Unit) : Modifier.Element

fun Modifier.pointerInput(key1: Any?, block: suspend PointerInputScope.() -> Unit): Modifier =
    this then PointerInputModifier(key1, block)

/** The gesture code of a pointer input modifier: run in its scope while the element is attached. */
fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}
