/*
 * A path outline that a DrawingCanvas draws or clips to (the toolkit's Path), built from contours:
 * moveTo starts one, lineTo and cubicTo extend it, close ends it.
 */
package unnamed;

public interface CanvasDrawer {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void close();
}
