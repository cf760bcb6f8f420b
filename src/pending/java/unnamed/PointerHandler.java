/*
 * Four shared handlers wait for a pointer gesture through PointerGestures.awaitGesture, each with
 * a different LayoutPlacer mode from 25 to 28. Modes 0 and 3 replace a result that did not suspend
 * with Unit. Modes 1 and 2 pass the awaited result back unchanged.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;

public final class PointerHandler implements PointerInputEventHandler {
    public final byte mode;
    public static final PointerHandler TAP = new PointerHandler((byte) 0);
    public static final PointerHandler LONG_PRESS = new PointerHandler((byte) 1);
    public static final PointerHandler DRAG = new PointerHandler((byte) 2);
    public static final PointerHandler SCROLL = new PointerHandler((byte) 3);

    public PointerHandler(byte b) {
        this.mode = b;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerEventData pointerEventData, lw continuation) {
        switch (this.mode) {
            case 0:
                Object awaitGesture = PointerGestures.awaitGesture(pointerEventData, new LayoutPlacer((byte) 25), continuation);
                // The suspension marker must be returned as is so the coroutine resumes later. Any
                // completed value is swapped for Unit.
                return awaitGesture != rx.COROUTINE_SUSPENDED ? Unit.INSTANCE : awaitGesture;
            case 1:
                return PointerGestures.awaitGesture(pointerEventData, new LayoutPlacer((byte) 26), continuation);
            case 2:
                return PointerGestures.awaitGesture(pointerEventData, new LayoutPlacer((byte) 27), continuation);
            default:
                Object awaitGesture2 = PointerGestures.awaitGesture(pointerEventData, new LayoutPlacer((byte) 28), continuation);
                return awaitGesture2 != rx.COROUTINE_SUSPENDED ? Unit.INSTANCE : awaitGesture2;
        }
    }
}
