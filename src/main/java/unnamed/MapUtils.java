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
}
