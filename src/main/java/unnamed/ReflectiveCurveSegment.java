/*
 * Immutable path segment holding a control point and an end point, passing 2 to PathSegment.
 * Equality and hashing are based on the four coordinate values.
 */
package unnamed;

public final class ReflectiveCurveSegment
extends PathSegment {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public ReflectiveCurveSegment(float x1, float y1, float x2, float y2) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReflectiveCurveSegment)) {
            return false;
        }
        ReflectiveCurveSegment reflectiveCurveSegment = (ReflectiveCurveSegment)object;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.x1, reflectiveCurveSegment.x1) != 0) {
            return false;
        }
        if (Float.compare(this.y1, reflectiveCurveSegment.y1) != 0) {
            return false;
        }
        if (Float.compare(this.x2, reflectiveCurveSegment.x2) != 0) {
            return false;
        }
        return Float.compare(this.y2, reflectiveCurveSegment.y2) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the coordinates in the order x1, y1, x2, y2 with multiplier 31, so equal segments
        // hash alike.
        int n = HashUtil.combine(this.y1, Float.hashCode(this.x1) * 31, 31);
        return Float.hashCode(this.y2) + HashUtil.combine(this.x2, n, 31);
    }

    @Override
    public final String toString() {
        return HashUtil.describe("ReflectiveCurveTo(x1=", this.x1, ", y1=", this.y1, ", x2=").append(this.x2).append(", y2=").append(this.y2).append(")")
                .toString();
    }
}
