/*
 * A vector path command that starts a new subpath at the absolute point (x, y) (SVG "M").
 */
package unnamed;

import java.util.Objects;

public final class MoveToSegment extends PathSegment {
    public final float x;
    public final float y;

    public MoveToSegment(float x, float y) {
        super(3);
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MoveToSegment)) {
            return false;
        }
        MoveToSegment o = (MoveToSegment) other;
        return Float.compare(x, o.x) == 0 && Float.compare(y, o.y) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    @Override
    public String toString() {
        return "MoveToSegment(" + "x=" + x + ", " + "y=" + y + ")";
    }
}
