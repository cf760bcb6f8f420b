/*
 * A text range packed in a long (start high, end low), the form selections travel in.
 */
package unnamed;

public final class SelectionRange {
    public final long packed;

    public SelectionRange(long packed) {
        this.packed = packed;
    }

    public static int start(long packed) {
        // The arithmetic shift keeps the high 32 bits as the start, so for packed (3L << 32) | 7
        // it gives 3.
        return (int) (packed >> 32);
    }

    public static int end(long packed) {
        // The int cast keeps only the low 32 bits, so the same packed value gives end 7.
        return (int) packed;
    }

    public static boolean isCollapsed(long packed) {
        // Equal start and end mean an empty range, such as a caret.
        return start(packed) == end(packed);
    }

    public static String describe(long packed) {
        return "TextRange(" + start(packed) + ", " + end(packed) + ')';
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SelectionRange && ((SelectionRange) other).packed == packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public String toString() {
        return describe(packed);
    }
}
