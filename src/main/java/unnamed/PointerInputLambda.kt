/*
 * The gesture of the watch image editor's preview (DialImageEditorContent): dragging the
 * preview moves the picture. While an edit is open (primaryBitmapState holds the picked bitmap)
 * and nothing is saving (loadingState false), each pressed pointer's move shifts the horizontal
 * and vertical offsets (GaugeBitmapRenderer's offsets, -1 to 1) by its distance over half the
 * 240 dp preview's height. The stand-in host delivers no pointer events (HOW.md), so under it the
 * zoom and centre buttons are the way to change the framing.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import androidx.compose.ui.unit.dp

class PointerInputLambda(
    private val primaryBitmapState: ValueSetter,
    private val loadingState: ValueSetter,
    private val offsetXState: ParcelableFloatState,
    private val offsetYState: ParcelableFloatState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val halfHeight = 120.dp.toPx()
        awaitPointerEventScope {
            while (true) {
                for (change in awaitPointerEvent().changes) {
                    if (!change.pressed || primaryBitmapState.value == null || loadingState.value == true) continue
                    val moved = change.positionChangeIgnoreConsumed()
                    offsetXState.setFloatValue((offsetXState.floatValue + moved.x / halfHeight).coerceIn(-1f, 1f))
                    offsetYState.setFloatValue((offsetYState.floatValue + moved.y / halfHeight).coerceIn(-1f, 1f))
                    change.consume()
                }
            }
        }
    }
}
