/*
 * Toolkit stand-in: a packed size (two float bit patterns, width high, height low).
 * 9205357640488583168L (0x7FC000007FC00000, two NaNs) is the unspecified size.
 */
package unnamed;

public final class SizeBox {
    public final long value;

    public SizeBox(long value) {
        this.value = value;
    }

    /** True when either side is zero or less. */
    public static boolean isEmpty(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32)) <= 0f
                || Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)) <= 0f;
    }
}
