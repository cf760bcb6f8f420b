/*
 * The pivot of a layer's scale and rotation, as fractions of its size packed in a long: x in the
 * high 32 bits and y in the low 32 bits, as float bits. Center is (0.5, 0.5).
 */
package unnamed;

public final class TransformOrigin {
    public static final long Center = ((long) Float.floatToRawIntBits(0.5f) << 32) | (Float.floatToRawIntBits(0.5f) & 4294967295L);
    /** Read by callers only to make sure this class is initialised before Center is used. */
    public static final int stable = 0;

    private TransformOrigin() {
    }

    public static boolean areEqual(long first, long second) {
        return first == second;
    }
}
