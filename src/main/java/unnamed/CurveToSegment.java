/*
 * A vector path command: a cubic curve through the control points (x1, y1) and (x2, y2) to the absolute
 * point (x3, y3) (SVG "C").
 */
package unnamed;

import java.util.Objects;

public final class CurveToSegment extends PathSegment {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public CurveToSegment(float x1, float y1, float x2, float y2, float x3, float y3) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also sends false for null, so no separate null check is needed.
        if (!(other instanceof CurveToSegment)) {
            return false;
        }
        CurveToSegment o = (CurveToSegment) other;
        // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==. This
        // keeps equals consistent with hashCode.
        return Float.compare(x1, o.x1) == 0 && Float.compare(y1, o.y1) == 0 && Float.compare(x2, o.x2) == 0 && Float.compare(y2, o.y2) == 0 && Float.compare(x3, o.x3) == 0 && Float.compare(y3, o.y3) == 0;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each coordinate to Float, whose hash follows the same bit rule as
        // Float.compare. Two equal segments therefore always hash alike.
        return Objects.hash(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public String toString() {
        return "CurveToSegment(" + "x1=" + x1 + ", " + "y1=" + y1 + ", " + "x2=" + x2 + ", " + "y2=" + y2 + ", " + "x3=" + x3 + ", " + "y3=" + y3 + ")";
    }
}
