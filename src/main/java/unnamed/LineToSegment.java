/*
 * A vector path command: a straight line to the absolute point (x, y) (SVG "L").
 */
package unnamed;

import java.util.Objects;

public final class LineToSegment extends PathSegment {
    public final float x;
    public final float y;

    public LineToSegment(float x, float y) {
        super(3);
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LineToSegment)) {
            return false;
        }
        LineToSegment o = (LineToSegment) other;
        return Float.compare(x, o.x) == 0 && Float.compare(y, o.y) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    @Override
    public String toString() {
        return "LineToSegment(" + "x=" + x + ", " + "y=" + y + ")";
    }
}
