/*
 * A width and height in pixels, packed as two float bit patterns in one long (width high, height
 * low); 0x7FC000007FC00000 (two NaNs) is the unspecified size. A SizeValue object boxes one such
 * long (for a state holder); the static helpers work on the packed form.
 */
package unnamed;

public final class SizeValue {
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;

    public final long value;

    public SizeValue(long value) {
        this.value = value;
    }

    public static boolean isEqual(long a, long b) {
        return a == b;
    }

    /** Whether either side is zero or less; the unspecified size has no sides to test. */
    public static boolean isEmpty(long size) {
        if (size == UNSPECIFIED) {
            throw new IllegalStateException("Size is unspecified");
        }
        return Float.intBitsToFloat((int) (size >> 32)) <= 0.0f || Float.intBitsToFloat((int) size) <= 0.0f;
    }

    public static String describe(long size) {
        if (size == UNSPECIFIED) {
            return "Size.Unspecified";
        }
        return "Size(" + Float.intBitsToFloat((int) (size >> 32)) + ", " + Float.intBitsToFloat((int) size) + ")";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SizeValue && ((SizeValue) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return describe(value);
    }
}
