/*
 * A command of a vector path (move, line, curve, arc...). The constructor takes the defaults mask
 * of the two flags: a set bit 1 leaves isCurve false, a set bit 2 leaves isQuad false, so a
 * quadratic segment passes 1, a cubic one 2, and any other command 3.
 */
package unnamed;

public abstract class PathSegment {
    /** The command draws a cubic curve (its control point may be reflected by the next one). */
    public final boolean isCurve;
    /** The command draws a quadratic curve. */
    public final boolean isQuad;

    protected PathSegment(int defaultsMask) {
        this.isCurve = (defaultsMask & 1) == 0;
        this.isQuad = (defaultsMask & 2) == 0;
    }
}
