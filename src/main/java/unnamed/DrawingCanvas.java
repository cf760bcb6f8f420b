/*
 * Abstract drawing surface that offers clipping, matrix transforms, save and restore, and drawing
 * of shapes, paths and images with a CanvasPaint.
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

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, CanvasPaint paint);

    void drawBitmap(ImageRef image, long offset, CanvasPaint paint);

    void drawCircle(float radius, long center, CanvasPaint paint);

    void drawImage(ImageRef image, long srcOffset, long srcSize, long dstSize, CanvasPaint paint);

    void drawLine(long p1, long p2, CanvasPaint paint);

    void drawOval(float left, float top, float right, float bottom, CanvasPaint paint);

    void drawPath(CanvasDrawer drawer, CanvasPaint paint);

    void drawRect(float left, float top, float right, float bottom, CanvasPaint paint);

    void drawRoundRect(ContentBounds bounds, CanvasPaint paint);

    void flush();

    void reset();

    void restore();

    void rotate(float degrees);

    void save();

    void scale(float sx, float sy);

    void translate(float dx, float dy);
}
