/*
 * What a draw block draws into (the toolkit's DrawScope): the packed size (width's float bits in
 * the high 32 bits, height's in the low), the layout direction, the density, and the draw context
 * (a Canvas2 over a CanvasDrawScope) whose canvas the drawing calls paint on. A colour is packed as
 * ColorFormat reads it; a null style fills, a StrokeStyle outlines. The $default forms take the
 * compiled defaults mask: a set bit puts the parameter's default in place of the value passed.
 */
package unnamed;

import android.graphics.Paint;

public interface DrawScope extends Density {
    long getSize();

    LayoutDirection getLayoutDirection();

    Canvas2 getDrawContext();

    default void drawPath(CanvasDrawer path, long color, float alpha, StrokeStyle style) {
        getDrawContext().getFrameC().drawPath(path, paintOf(color, alpha, style));
    }

    default void drawLine(long color, long start, long end, float strokeWidth, float cap) {
        getDrawContext().getFrameC().drawLine(start, end, paintOf(color, 1.0f, new StrokeStyle(strokeWidth, 4.0f, (int) cap, 0, 0)));
    }

    /** A rounded rectangle at topLeft of the size (both packed), every corner of the one radius. */
    default void drawRoundRect(long color, long topLeft, long size, float cornerRadius, StrokeStyle style) {
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
        long radius = MapUtils.Offset(cornerRadius, cornerRadius);
        CanvasDrawer path = CanvasFactory.create();
        CanvasDrawer.addPath(path, new RoundRect(left, top, left + Float.intBitsToFloat((int) (size >> 32)),
                top + Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)), radius, radius, radius, radius));
        drawPath(path, color, 1.0f, style);
    }

    /** Defaults: bit 2 alpha 1, bit 3 fill. */
    static void drawPath$default(DrawScope scope, CanvasDrawer path, long color, float alpha, StrokeStyle style, int defaults) {
        scope.drawPath(path, color, (defaults & 4) != 0 ? 1.0f : alpha, (defaults & 8) != 0 ? null : style);
    }

    /** Defaults: bit 4 a butt cap. */
    static void drawLine$default(DrawScope scope, long color, long start, long end, float strokeWidth, float cap, int defaults) {
        scope.drawLine(color, start, end, strokeWidth, (defaults & 16) != 0 ? 0.0f : cap);
    }

    /** The paint for the colour with its alpha multiplied by alpha, filling or stroking. */
    static CanvasPaint paintOf(long color, float alpha, StrokeStyle style) {
        CanvasPaint paint2 = new CanvasPaint();
        Paint paint = paint2.paint;
        paint.setARGB(Math.round(ColorFormat.alpha(color) * alpha * 255.0f), Math.round(ColorFormat.red(color) * 255.0f),
                Math.round(ColorFormat.green(color) * 255.0f), Math.round(ColorFormat.blue(color) * 255.0f));
        if (style == null) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.width);
            paint.setStrokeMiter(style.miter);
            paint.setStrokeCap(style.cap == 1 ? Paint.Cap.ROUND : style.cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
            paint.setStrokeJoin(style.join == 1 ? Paint.Join.ROUND : style.join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
        }
        return paint2;
    }
}
