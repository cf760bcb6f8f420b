/*
 * A layout modifier element of the stand-in toolkit: its kind (such as "fillMaxWidth", "height" or
 * "padding") and its values in dp or fractions. The host lays its elements out as a list, so the
 * element is kept for reading and compared by value.
 */
package unnamed;

import java.util.Arrays;


public final class LayoutElement implements ComposeModifier.Element {
    public final String kind;
    public final float[] values;

    public LayoutElement(String kind, float... values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutElement && kind.equals(((LayoutElement) other).kind) && Arrays.equals(values, ((LayoutElement) other).values);
    }

    @Override
    public int hashCode() {
        return kind.hashCode() * 31 + Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return kind + Arrays.toString(values);
    }
}
