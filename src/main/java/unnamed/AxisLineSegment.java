/*
 * A vector path command: a vertical line to the absolute height y (SVG "V").
 */
package unnamed;

import java.util.Objects;

public final class AxisLineSegment extends PathSegment {
    public final float y;

    public AxisLineSegment(float y) {
        super(3);
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AxisLineSegment)) {
            return false;
        }
        AxisLineSegment o = (AxisLineSegment) other;
        return Float.compare(y, o.y) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(y);
    }

    @Override
    public String toString() {
        return "AxisLineSegment(" + "y=" + y + ")";
    }
}
