/*
 * Packed text sizes: the unit in the high 32 bits (0 unspecified, 1 sp, 2 em) and the float bits
 * of the value in the low 32.
 */
package unnamed;

public final class TextUnits {
    public static final long UNSPECIFIED = pack(0L, Float.NaN);

    private TextUnits() {
    }

    public static long pack(long unit, float value) {
        return (unit << 32) | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    public static long unitOf(long packed) {
        return packed >>> 32;
    }

    public static float valueOf(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
