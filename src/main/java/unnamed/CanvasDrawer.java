/*
 * A path outline that a DrawingCanvas draws or clips to (the toolkit's Path over an Android Path),
 * built from contours: moveTo starts one, lineTo and cubicTo extend it, close ends it. Rounded
 * rectangles, ovals and other paths are added whole. rect is the RectF kept for adding rectangles,
 * made on first use.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

public final class CanvasDrawer {
    public final Path path = new Path();
    public RectF rect;

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    public void close() {
        path.close();
    }

    /** 0 fills by the non-zero winding rule, 1 even-odd (so an inner contour cuts a hole). */
    public void setFillType(int fillType) {
        path.setFillType(fillType == 1 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
    }

    /** The bounds of all contours. */
    public ContentBounds bounds() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return new ContentBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /** Adds the rounded rectangle as a clockwise contour, each corner with its own radii. */
    public static void addPath(CanvasDrawer target, RoundRect roundRect) {
        RectF bounds = new RectF(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom);
        target.path.addRoundRect(bounds, roundRect.radii(), Path.Direction.CW);
    }

    /** Appends the contours of source unmoved. */
    public static void setPath(CanvasDrawer target, CanvasDrawer source) {
        target.path.addPath(source.path);
    }

    /** Adds the oval inscribed in the bounds (a circle for square bounds) as a clockwise contour. */
    public static void drawDot(CanvasDrawer target, ContentBounds oval) {
        target.path.addOval(new RectF(oval.left, oval.top, oval.right, oval.bottom), Path.Direction.CW);
    }
}
