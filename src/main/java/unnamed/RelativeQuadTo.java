/*
 * Immutable path segment holding two pairs of relative float offsets, with value equality, hashing
 * and a readable string over all four fields.
 */
package unnamed;

public final class RelativeQuadTo extends PathSegment {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
        super(1);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeQuadTo)) return false;
        final RelativeQuadTo that = (RelativeQuadTo) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (java.lang.Float.compare(this.dx1, that.dx1) != 0) return false;
        if (java.lang.Float.compare(this.dy1, that.dy1) != 0) return false;
        if (java.lang.Float.compare(this.dx2, that.dx2) != 0) return false;
        if (java.lang.Float.compare(this.dy2, that.dy2) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order with the multiplier 31. Float.hashCode agrees
        // with Float.compare, so segments that compare equal always hash the same.
        int result = java.lang.Float.hashCode(dx1);
        result = result * 31 + java.lang.Float.hashCode(dy1);
        result = result * 31 + java.lang.Float.hashCode(dx2);
        result = result * 31 + java.lang.Float.hashCode(dy2);
        return result;
    }

    @Override
    public final String toString() {
        return "RelativeQuadTo(dx1=" + dx1 + ", dy1=" + dy1 + ", dx2=" + dx2 + ", dy2=" + dy2 + ")";
    }
}
