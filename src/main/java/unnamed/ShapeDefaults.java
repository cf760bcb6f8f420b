/*
 * Supplies corner sets: a shared default that uses PercentCorner(50) on all four corners, and a
 * factory that builds fixed-size corners in topStart, topEnd, bottomEnd, bottomStart order.
 */
package unnamed;

public abstract class ShapeDefaults {
    public static final CornerSizes DEFAULT_CORNERS;

    static {
        PercentCorner half = new PercentCorner(50.0F);
        DEFAULT_CORNERS = new CornerSizes(half, half, half, half);
    }

    public static final CornerSizes createCorners(float topStart, float topEnd, float bottomEnd, float bottomStart) {
        return new CornerSizes(new CornerSizeValue(topStart), new CornerSizeValue(topEnd), new CornerSizeValue(bottomEnd), new CornerSizeValue(bottomStart));
    }
}
