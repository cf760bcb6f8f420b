/*
 * Reads a packed text unit: the unit type in the high 32 bits (0 unspecified, 1 << 32 sp,
 * 2 << 32 em) and the value's float bits in the low 32 bits.
 */
package unnamed;

public final class PackedTextUnit {
    private PackedTextUnit() {
    }

    public static long type(long packed) {
        return packed & 0xFF00000000L;
    }

    public static float value(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }
}
