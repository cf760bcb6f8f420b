/*
 * The canvas of the stand-in host (see CanvasArea): it rasterises nothing, so every drawing,
 * clipping and transform call is taken and dropped; save and restore only keep their count.
 */
package unnamed;

public final class BlankCanvas implements DrawingCanvas {
    /** Saves not yet restored. */
    public int saveCount;

    @Override
    public void clipPath(CanvasDrawer drawer, int clipOp) {
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom, int clipOp) {
    }

    @Override
    public void concat(float[] matrix) {
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, CanvasPaint paint) {
    }

    @Override
    public void drawBitmap(ImageRef image, long offset, CanvasPaint paint) {
    }

    @Override
    public void drawCircle(float radius, long center, CanvasPaint paint) {
    }

    @Override
    public void drawImage(ImageRef image, long srcOffset, long srcSize, long dstSize, CanvasPaint paint) {
    }

    @Override
    public void drawLine(long p1, long p2, CanvasPaint paint) {
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, CanvasPaint paint) {
    }

    @Override
    public void drawPath(CanvasDrawer drawer, CanvasPaint paint) {
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, CanvasPaint paint) {
    }

    @Override
    public void drawRoundRect(ContentBounds bounds, CanvasPaint paint) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void restore() {
        saveCount--;
    }

    @Override
    public void rotate(float degrees) {
    }

    @Override
    public void save() {
        saveCount++;
    }

    @Override
    public void scale(float sx, float sy) {
    }

    @Override
    public void translate(float dx, float dy) {
    }
}
