/*
 * A shape with rounded corners (the toolkit's RoundedCornerShape): the size of each corner, in the
 * order top start, top end, bottom end, bottom start (each a CornerSizeValue in dp or a
 * PercentCorner). RECTANGLE has square corners. The stand-in host draws no shapes; clip,
 * background and shadow keep the shape.
 */
package unnamed;

import java.util.Objects;

public final class CornerSizes {
    public static final CornerSizes RECTANGLE;

    static {
        CornerSizeValue none = new CornerSizeValue(0.0f);
        RECTANGLE = new CornerSizes(none, none, none, none);
    }

    public final Object topStart;
    public final Object topEnd;
    public final Object bottomEnd;
    public final Object bottomStart;

    public CornerSizes(Object topStart, Object topEnd, Object bottomEnd, Object bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CornerSizes)) {
            return false;
        }
        CornerSizes o = (CornerSizes) other;
        return Objects.equals(topStart, o.topStart) && Objects.equals(topEnd, o.topEnd) && Objects.equals(bottomEnd, o.bottomEnd)
                && Objects.equals(bottomStart, o.bottomStart);
    }

    @Override
    public int hashCode() {
        return Objects.hash(topStart, topEnd, bottomEnd, bottomStart);
    }

    @Override
    public String toString() {
        return "RoundedCornerShape(topStart = " + topStart + ", topEnd = " + topEnd + ", bottomEnd = " + bottomEnd + ", bottomStart = " + bottomStart + ")";
    }
}
