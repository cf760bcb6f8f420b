/*
 * Draws a shape's outline rather than filling it (the toolkit's Stroke): the line width in pixels,
 * the miter limit, and the cap and join codes (cap 0 butt, 1 round, 2 square; join 0 miter,
 * 1 round, 2 bevel). The constructor takes the compiled defaults mask: bit 1 set gives miter 4,
 * bit 2 cap 0, bit 3 join 0 (bit 4 stands for the path effect, which is never set).
 */
package unnamed;

public final class StrokeStyle {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    public StrokeStyle(float width, float miter, int cap, int join, int defaults) {
        this.width = width;
        this.miter = (defaults & 2) != 0 ? 4.0f : miter;
        this.cap = (defaults & 4) != 0 ? 0 : cap;
        this.join = (defaults & 8) != 0 ? 0 : join;
    }
}
