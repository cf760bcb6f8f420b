/*
 * A range of ints: its lower and upper bound (null where it is unbounded) and whether the lower
 * bound is left out. RangeMapBuilder keys its values by such ranges; IndexedViewPair holds two.
 */
package unnamed;

public final class ViewHolderRef {
    public final Integer lower;
    public final Integer upper;
    public final boolean lowerOpen;

    public ViewHolderRef(Integer lower, Integer upper, boolean lowerOpen) {
        this.lower = lower;
        this.upper = upper;
        this.lowerOpen = lowerOpen;
    }
}
