/*
 * Wraps a text range packed into one long, with one index in the high 32 bits and the other in the
 * low 32 bits. Static helpers work directly on the raw long, and the instance methods delegate to
 * them.
 */
package unnamed;

public final class PackedTextRange {
    public final long packed;
    public static final int DEFAULT_INDEX = 0;
    public static final long ZERO = MapUtils.packInts(DEFAULT_INDEX, DEFAULT_INDEX);

    public PackedTextRange(long packed) {
        this.packed = packed;
    }

    public static boolean equals(long the, Object other) {
        return (other instanceof PackedTextRange) && the == ((PackedTextRange) other).packed;
    }

    public static String toText(long the) {
        // Both halves are printed as signed ints. Example: packed 0x0000000300000007 prints
        // TextRange(3, 7).
        return GeneralUtils.concatWithInts((int) (the >> 32), (int) (the & 4294967295L), "TextRange(", ", ", ")");
    }

    @Override
    public final boolean equals(Object obj) {
        return equals(this.packed, obj);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return toText(this.packed);
    }

    public static final boolean areEqual(long o, long other) {
        return o == other;
    }

    public static final boolean isCollapsed(long the) {
        return (int) (the >> 32) == (int) (the & 4294967295L);
    }

    public static final int length(long the) {
        // The length ignores direction. Example: high 7 and low 3 give 7 - 3 = 4, and so do high 3
        // and low 7.
        return maxIndex(the) - minIndex(the);
    }

    public static final int maxIndex(long the) {
        return Math.max((int) (the >> 32), (int) (the & 4294967295L));
    }

    public static final int minIndex(long the) {
        return Math.min((int) (the >> 32), (int) (the & 4294967295L));
    }

    public static final boolean isReversed(long the) {
        // A range is reversed when the high half exceeds the low half, for example high 7 and low
        // 3. A collapsed range is never reversed.
        return (int) (the >> 32) > (int) (the & 4294967295L);
    }
}
