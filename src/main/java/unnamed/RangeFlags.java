/*
 * Holds two flags that may not both be true, and offers a bounds check for a range starting at
 * index 0.
 */
package unnamed;

public class RangeFlags {
    public final boolean first;
    public final boolean second;

    public static final RangeFlags DEFAULT = new RangeFlags(-1, false, false);

    public RangeFlags(int flags, boolean first, boolean second) {
        this.first = first;
        this.second = second;

        // Only the pair first = true with second = true fails, through ErrorReporter.
        boolean valid = !first || !second;
        if (!valid) {
            ErrorReporter.throwIllegalArgument("Failed requirement.");
            throw null;
        }
    }

    /** Checks that the range starting at 0 and ending at endIndex fits into size. */
    public static void checkRange(int size, int endIndex) {
        // An endIndex above size is an out-of-bounds error and a negative one an illegal argument;
        // for size 5, end indexes 0 through 5 pass.
        if (endIndex > size) {
            ErrorReporter.throwOutOfBounds(HashUtil.concatInts(endIndex, size, "startIndex: 0, endIndex: ", ", size: "));
        } else if (endIndex < 0) {
            ErrorReporter.throwIllegalArgument(CollectionFactory.concatWithInt("startIndex: 0 > endIndex: ", endIndex));
        }
    }

    static {
        new RangeFlags(-1, true, false);
        new RangeFlags(76, false, true);
        new RangeFlags(64, false, true);
    }
}
