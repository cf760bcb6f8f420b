/*
 * Draws an inset border, optionally cut by a horizontal clip range. invoke measures the area in
 * pixels, blends the color when useAlpha is set, and hands everything to a BorderPainter, wrapping
 * that call in a saved, clipped canvas when clipping applies.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class OutlineDrawer implements Function1 {
    public final float borderWidth;
    public final BorderSpec borderStroke;
    public final float inset;
    public final boolean useAlpha;
    public final long color;
    public final BrushSpec brushSpec;
    public final AnimatedFloat alpha;
    public final boolean clipEnabled;
    public final ClipBounds clipRange;

    public OutlineDrawer(float borderWidth, BorderSpec borderStroke, float inset, boolean useAlpha, long color, BrushSpec brushSpec, AnimatedFloat alpha, boolean clipEnabled, ClipBounds clipRange) {
        this.borderWidth = borderWidth;
        this.borderStroke = borderStroke;
        this.inset = inset;
        this.useAlpha = useAlpha;
        this.color = color;
        this.brushSpec = brushSpec;
        this.alpha = alpha;
        this.clipEnabled = clipEnabled;
        this.clipRange = clipRange;
    }

    @Override
    public final Object invoke(Object value0) {
        DrawScope drawScope = (DrawScope) value0;
        Objects.requireNonNull(drawScope);
        float w = drawScope.toPx(this.borderWidth);
        float stroke = w / 2.0f;
        float topOffset = drawScope.toPx(this.borderStroke.topOffset);
        // Size holds width as float bits in the high 32 bits and height in the low 32, so a 100x40
        // area with a 2px border and a topOffset of 8 gives width 98 and height 30.
        float width = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - w;
        float height = (Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - topOffset) - w;
        // Nothing is drawn when the border would leave no positive area.
        if (width <= 0.0f || height <= 0.0f) {
            return Unit.INSTANCE;
        }
        // Half the stroke is taken off the inset, and the result never drops below 0.
        float insetPx = drawScope.toPx(this.inset) - stroke;
        if (insetPx < 0.0f) {
            insetPx = 0.0f;
        }
        long tint = this.color;
        if (this.useAlpha) {
            tint = ColorTints.lerpColor(tint, this.brushSpec.blendColor, ((Number) this.alpha.getValue()).floatValue());
        }
        BorderPainter paintInsetBorder = new BorderPainter(tint, stroke, topOffset, width, height, insetPx, w);
        if (this.clipEnabled && this.clipRange.end > this.clipRange.start) {
            // In right-to-left layouts the range is mirrored, so with width 200 and range 20..60
            // the clip spans 140..180.
            float clipLeft = drawScope.getLayoutDirection() == LayoutDirection.Rtl ? Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - this.clipRange.end : this.clipRange.start;
            float clipRight = drawScope.getLayoutDirection() == LayoutDirection.Rtl ? Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - this.clipRange.start : this.clipRange.end;
            // The clip height covers only the top band, twice the border width plus topOffset.
            float borderWidthInsPx = (w * 2.0f) + topOffset;
            Canvas2 drawContext = drawScope.getDrawContext();
            long savedSize = drawContext.getFrameD();
            drawContext.getFrameC().save();
            try {
                ((Canvas2) ((ClassMapStore) drawContext.primary).state).getFrameC().clipRect(clipLeft, 0.0f, clipRight, borderWidthInsPx, 0);
                paintInsetBorder.invoke(drawScope);
                return Unit.INSTANCE;
            } finally {
                // Runs even if painting throws, so the canvas state and draw size are always
                // restored.
                HashUtil.restoreCanvas(drawContext, savedSize);
            }
        }
        paintInsetBorder.invoke(drawScope);
        return Unit.INSTANCE;
    }
}
