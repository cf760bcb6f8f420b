/*
 * A modifier element of the stand-in toolkit that keeps callbacks rather than sizes (LayoutElement
 * keeps those): its kind ("drawBehind", "graphicsLayer", "layout", "clickable", "semantics") and what the call
 * passed, such as the draw block or the click action. The host lays its elements out as a list and
 * draws nothing, so the element is kept for reading, compared by value, and its blocks are not run.
 */
package unnamed;

import java.util.Arrays;

public final class BlockElement implements ComposeModifier.Element {
    public final String kind;
    public final Object[] values;

    public BlockElement(String kind, Object... values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockElement && kind.equals(((BlockElement) other).kind) && Arrays.equals(values, ((BlockElement) other).values);
    }

    @Override
    public int hashCode() {
        return kind.hashCode() * 31 + Arrays.hashCode(values);
    }
}
