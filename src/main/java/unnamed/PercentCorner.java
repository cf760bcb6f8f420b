/*
 * A corner size as a percentage (0 to 100) of the shape's shorter side (the toolkit's
 * PercentCornerSize): 50 on every corner makes a pill or a circle.
 */
package unnamed;

public final class PercentCorner {
    public final float percent;

    public PercentCorner(float percent) {
        this.percent = percent;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PercentCorner && ((PercentCorner) other).percent == percent;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(percent);
    }

    @Override
    public String toString() {
        return "CornerSize(size = " + percent + "%)";
    }
}
