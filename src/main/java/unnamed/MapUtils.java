/*
 * Packing helpers: a text range is two ints in one long (start high, end low).
 */
package unnamed;

public final class MapUtils {
    private MapUtils() {
    }

    public static long packRange(int start, int end) {
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }

    /** The two ints packed the same way (first high, second low). */
    public static long packInts(int first, int second) {
        return packRange(first, second);
    }

    /** The packed range with both ends held within 0..length. */
    public static long clampToLength(int length, long range) {
        int start = Math.max(0, Math.min((int) (range >> 32), length));
        int end = Math.max(0, Math.min((int) range, length));
        return packRange(start, end);
    }

    /** Fails: the operation is not supported here. */
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }
}
