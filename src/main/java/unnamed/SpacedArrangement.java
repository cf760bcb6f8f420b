/*
 * The arrangement of a row's or column's children with a fixed space between two neighbours (the
 * toolkit's Arrangement.spacedBy): the children are packed spacing dp apart, and the alignment
 * places the packed group in the space left over.
 */
package unnamed;

import java.util.Objects;

public final class SpacedArrangement implements ProviderKey {
    /** Space between two neighbouring children, in dp. */
    public final float spacing;
    public final SpacingAlignment alignment;

    public SpacedArrangement(float spacing, SpacingAlignment alignment) {
        this.spacing = spacing;
        this.alignment = alignment;
    }

    @Override
    public float getSpacing() {
        return spacing;
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        int gap = density.roundToPx(spacing);
        int used = 0;
        for (int i = 0; i < sizes.length; i++) {
            used += sizes[i] + (i > 0 ? gap : 0);
        }
        int x = alignment.offset(Math.max(0, totalSize - used), layoutDirection);
        for (int i = 0; i < sizes.length; i++) {
            outPositions[i] = x;
            x += sizes[i] + gap;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpacedArrangement && ((SpacedArrangement) other).spacing == spacing
                && Objects.equals(((SpacedArrangement) other).alignment, alignment);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(spacing) * 31 + Objects.hashCode(alignment);
    }
}
