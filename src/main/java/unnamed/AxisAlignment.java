/*
 * A horizontal alignment (the toolkit's Alignment.Horizontal): bias -1
 * is the start, 0 the centre, 1 the end. Two alignments with the same bias
 * are equal, which is how the settings screens map a horizontal alignment to a box alignment.
 */
package unnamed;

public final class AxisAlignment {
    public final float bias;

    public AxisAlignment(float bias) {
        this.bias = bias;
    }

    /** The x of content of width size in space; the bias is mirrored when the layout is not Ltr. */
    public int align(int size, int space, LayoutDirection layoutDirection) {
        float b = layoutDirection == LayoutDirection.Ltr ? bias : -bias;
        return Math.round((space - size) / 2.0f * (1.0f + b));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AxisAlignment && ((AxisAlignment) other).bias == bias;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(bias);
    }
}
