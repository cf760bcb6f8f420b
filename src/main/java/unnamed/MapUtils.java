/*
 * Packing helpers (a text range is two ints in one long, start high, end low; an offset is two
 * floats' bits, x high, y low) and read-only map steps: a new map with one key taken out, or one
 * pair added, leaving the given map as it was.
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

    public static long pack(int first, int second) {
        return packRange(first, second);
    }

    public static long createRange(int start, int end) {
        return packRange(start, end);
    }

    /** An offset (x, y) packed as two float bit patterns. */
    public static long Offset(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static long offsetOf(float x, float y) {
        return Offset(x, y);
    }

    public static long coerceAtLeast(long value, long minimum) {
        return Math.max(value, minimum);
    }

    /** The capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /** A new map holding map's entries and the pair (the pair's value wins). */
    public static java.util.Map plus(java.util.Map map, kotlin.Pair pair) {
        return kotlin.collections.MapsKt.plus(map, pair);
    }

    /** A new map holding map's entries but key (a toggle that is no longer pending). */
    public static java.util.Map removeKey(Object key, java.util.Map map) {
        return kotlin.collections.MapsKt.minus(map, key);
    }

    public static java.util.Map singletonMap(Object key, java.util.Map map) {
        return removeKey(key, map);
    }

    public static java.util.Map putEntry(Object key, java.util.Map map) {
        return removeKey(key, map);
    }

    /** Fails like a read-only collection asked to change. */
    public static void unsupportedOperation() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
