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
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, Paint2 paint) {
    }

    @Override
    public void drawBitmap(ImageRef image, long offset, Paint2 paint) {
    }

    @Override
    public void drawCircle(float radius, long center, Paint2 paint) {
    }

    @Override
    public void drawImage(ImageRef image, long srcOffset, long srcSize, long dstSize, Paint2 paint) {
    }

    @Override
    public void drawLine(long p1, long p2, Paint2 paint) {
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, Paint2 paint) {
    }

    @Override
    public void drawPath(CanvasDrawer drawer, Paint2 paint) {
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint2 paint) {
    }

    @Override
    public void drawRoundRect(ContentBounds bounds, Paint2 paint) {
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
