/*
 * Strokes a text field's outline for OutlineDrawer: a rounded rectangle of the given width and
 * height whose top left sits half a stroke in from the left and half a stroke below topOffset, so
 * the whole line stays inside the area. All values are pixels; cornerRadius is already reduced by
 * half the stroke.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BorderPainter implements Function1 {
    public final long color;
    public final float halfStroke;
    public final float topOffset;
    public final float width;
    public final float height;
    public final float cornerRadius;
    public final float strokeWidth;

    public BorderPainter(long color, float halfStroke, float topOffset, float width, float height, float cornerRadius, float strokeWidth) {
        this.color = color;
        this.halfStroke = halfStroke;
        this.topOffset = topOffset;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public Object invoke(Object scope) {
        ((DrawScope) scope).drawRoundRect(color, MapUtils.Offset(halfStroke, topOffset + halfStroke), MapUtils.Offset(width, height),
                cornerRadius, new StrokeStyle(strokeWidth, 0.0f, 0, 0, 30));
        return Unit.INSTANCE;
    }
}
