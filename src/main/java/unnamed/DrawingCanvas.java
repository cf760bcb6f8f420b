/*
 * Abstract drawing surface that offers clipping, matrix transforms, save and restore, and drawing
 * of shapes, paths and images with a Paint2.
 */
package unnamed;

public interface DrawingCanvas {
    /**
     * Clips to a ContentBounds by passing its four edges to clipRect with clip operation 1.
     */
    static void clipRect(DrawingCanvas drawingCanvas, ContentBounds bounds) {
        drawingCanvas.clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom, 1);
    }

    void clipPath(CanvasDrawer drawer, int clipOp);

    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void concat(float[] matrix);

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, Paint2 paint);

    void drawBitmap(ImageRef image, long offset, Paint2 paint);

    void drawCircle(float radius, long center, Paint2 paint);

    void drawImage(ImageRef image, long srcOffset, long srcSize, long dstSize, Paint2 paint);

    void drawLine(long p1, long p2, Paint2 paint);

    void drawOval(float left, float top, float right, float bottom, Paint2 paint);

    void drawPath(CanvasDrawer drawer, Paint2 paint);

    void drawRect(float left, float top, float right, float bottom, Paint2 paint);

    void drawRoundRect(ContentBounds bounds, Paint2 paint);

    void flush();

    void reset();

    void restore();

    void rotate(float degrees);

    void save();

    void scale(float sx, float sy);

    void translate(float dx, float dy);
}
