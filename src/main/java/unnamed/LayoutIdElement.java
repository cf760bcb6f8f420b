/*
 * A modifier element that tags a layout's child with an id (the toolkit's layoutId), which the
 * child gives as its parent data so that a measure policy can tell its children apart
 * (ColorUtils.positionOf).
 */
package unnamed;

import java.util.Objects;

public final class LayoutIdElement implements ComposeModifier.Element {
    public final Object layoutId;

    public LayoutIdElement(Object layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutIdElement && Objects.equals(layoutId, ((LayoutIdElement) other).layoutId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(layoutId);
    }
}
