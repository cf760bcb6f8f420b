/*
 * A wrap-content modifier element: the content keeps its own size along the orientation and is
 * placed in the space by the alignment (through alignFn when one is given).
 */
package unnamed;

import java.util.Objects;


public final class AlignmentSpec implements ComposeModifier.Element {
    public final Orientation direction;
    public final HorizontalAlignFn alignFn;
    public final VerticalAlignment alignment;

    public AlignmentSpec(Orientation direction, HorizontalAlignFn alignFn, VerticalAlignment alignment) {
        this.direction = direction;
        this.alignFn = alignFn;
        this.alignment = alignment;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AlignmentSpec && direction == ((AlignmentSpec) other).direction
                && Objects.equals(alignment, ((AlignmentSpec) other).alignment);
    }

    @Override
    public int hashCode() {
        return direction.hashCode() * 31 + Objects.hashCode(alignment);
    }
}
