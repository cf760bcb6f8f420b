/*
 * Two 32-bit values packed into one long (high and low half).
 */
package unnamed;

public final class PackedSize {
    public final long packed;

    public PackedSize(long packed) {
        this.packed = packed;
    }

    /** Whether two packed values are the same. */
    public static boolean equal(long a, long b) {
        return a == b;
    }
}
