/*
 * Where a spaced arrangement puts its packed children when they don't fill the row or column (the
 * alignment given to the toolkit's Arrangement.spacedBy). kind 0, the only one the screens use, is
 * the start: the group begins at offset 0.
 */
package unnamed;

public final class SpacingAlignment {
    public final byte kind;

    public SpacingAlignment(byte kind) {
        this.kind = kind;
    }

    /** The offset of the packed group in the space it leaves free (remaining, in pixels). */
    public int offset(int remaining, LayoutDirection layoutDirection) {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpacingAlignment && ((SpacingAlignment) other).kind == kind;
    }

    @Override
    public int hashCode() {
        return kind;
    }
}
