/*
 * A clip modifier element of the stand-in toolkit: the content would be cut to the shape. The host
 * draws no clipping, so the element keeps the shape for reading and is compared by value.
 */
package unnamed;

import java.util.Objects;

public final class ClipElement implements ComposeModifier.Element {
    public final Object shape;

    public ClipElement(Object shape) {
        this.shape = shape;
    }

    /** The modifier followed by a clip to the shape. */
    public static ComposeModifier clip(ComposeModifier modifier, Object shape) {
        return modifier.then(new ClipElement(shape));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClipElement && Objects.equals(shape, ((ClipElement) other).shape);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(shape);
    }
}
