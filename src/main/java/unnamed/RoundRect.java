/*
 * A rectangle with rounded corners (the toolkit's RoundRect): its edges in pixels and each corner's
 * radii packed as an offset (x radius in the high 32 bits, y radius in the low 32). A value: equal
 * when all eight fields are.
 */
package unnamed;

public final class RoundRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final long topLeftRadius;
    public final long topRightRadius;
    public final long bottomRightRadius;
    public final long bottomLeftRadius;

    public RoundRect(float left, float top, float right, float bottom, long topLeftRadius, long topRightRadius,
            long bottomRightRadius, long bottomLeftRadius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    /** The eight radii in the order Android's Path.addRoundRect takes: x then y, clockwise from top left. */
    public float[] radii() {
        long[] corners = {topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius};
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = Float.intBitsToFloat((int) (corners[i] >> 32));
            radii[2 * i + 1] = Float.intBitsToFloat((int) (corners[i] & 0xFFFFFFFFL));
        }
        return radii;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoundRect)) {
            return false;
        }
        RoundRect o = (RoundRect) other;
        return Float.compare(left, o.left) == 0 && Float.compare(top, o.top) == 0 && Float.compare(right, o.right) == 0
                && Float.compare(bottom, o.bottom) == 0 && topLeftRadius == o.topLeftRadius && topRightRadius == o.topRightRadius
                && bottomRightRadius == o.bottomRightRadius && bottomLeftRadius == o.bottomLeftRadius;
    }

    @Override
    public int hashCode() {
        int hash = ((Float.hashCode(left) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(right)) * 31 + Float.hashCode(bottom);
        hash = (hash * 31 + Long.hashCode(topLeftRadius)) * 31 + Long.hashCode(topRightRadius);
        return (hash * 31 + Long.hashCode(bottomRightRadius)) * 31 + Long.hashCode(bottomLeftRadius);
    }
}
