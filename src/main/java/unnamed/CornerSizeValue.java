/*
 * A corner size in dp (the toolkit's DpCornerSize): the same radius whatever the shape's size.
 */
package unnamed;

public final class CornerSizeValue {
    public final float size;

    public CornerSizeValue(float size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CornerSizeValue && ((CornerSizeValue) other).size == size;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(size);
    }

    @Override
    public String toString() {
        return "CornerSize(size = " + size + ".dp)";
    }
}
