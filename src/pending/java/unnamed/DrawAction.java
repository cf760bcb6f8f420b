/*
 * Kotlin one-argument function whose kind byte picks one of two jobs for its PainterHolder. Kind 0
 * marks the holder dirty and notifies its listener. Any other kind paints the holder's painter
 * onto a DrawScope canvas, shifted by the holder's offsets. Both paths return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawAction implements Function1 {
    public final byte kind;
    public final PainterHolder owner;

    public DrawAction(PainterHolder holder, byte kind) {
        this.kind = kind;
        this.owner = holder;
    }

    @Override
    public final Object invoke(Object input) {
        byte kind = this.kind;
        PainterHolder owner = this.owner;
        switch (kind) {
            case 0:
                CallbackSlot slot = (CallbackSlot) input;
                // dirty is set before dispatch, so code run by dispatch already sees it.
                owner.dirty = true;
                owner.listener.dispatch();
                return Unit.INSTANCE;
            default:
                DrawScope scope = (DrawScope) input;
                ScopePainter painter = owner.painter;
                float offsetX = owner.offsetX;
                float offsetY = owner.offsetY;
                Canvas2 canvas = scope.getCanvas();
                // The value read here is handed to restoreCanvas in finally, so it runs even when
                // painter.draw throws.
                long saved = canvas.getFrameD();
                canvas.getFrameC().prepare();
                try {
                    ((ClassMapStore) canvas.primary).setOffset(offsetX, offsetY, 0L);
                    painter.draw(scope);
                } finally {
                    HashUtil.restoreCanvas(canvas, saved);
                }
                return Unit.INSTANCE;
        }
    }
}
