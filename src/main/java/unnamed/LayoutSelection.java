/*
 * A selection as last laid out: its range packed as a PackedTextRange long, and whether its start
 * handle stands after its end handle.
 */
package unnamed;

public final class LayoutSelection {
    public final long range;
    public final boolean handlesCrossed;

    public LayoutSelection(long range, boolean handlesCrossed) {
        this.range = range;
        this.handlesCrossed = handlesCrossed;
    }
}
