/*
 * The watch image editor's zoom buttons: kind 0 "缩小" and kind 1 "放大" step the zoom by
 * STEP, within the range GaugeBitmapRenderer draws (0.5 to 2.5).
 */
package unnamed;

import kotlin.Unit;

public final class ScaleStepAction implements ValueProvider {
    // One press of a zoom button (a guess: no file gives the step).
    static final float STEP = 0.1f;

    public final ParcelableFloatState zoomState;
    public final byte kind;

    public ScaleStepAction(ParcelableFloatState zoomState, byte kind) {
        this.zoomState = zoomState;
        this.kind = kind;
    }

    @Override
    public Object value() {
        float zoom = zoomState.getFloatValue() + (kind == 0 ? -STEP : STEP);
        zoomState.setFloatValue(Math.max(0.5f, Math.min(2.5f, zoom)));
        return Unit.INSTANCE;
    }
}
