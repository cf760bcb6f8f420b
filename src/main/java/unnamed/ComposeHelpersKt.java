/*
 * Number helpers of the toolkit code: clamping into a range (kotlin.ranges' coerceIn, which
 * rejects an empty range), packing a text size as a sp TextUnit (unit type in the high 32 bits,
 * the float's bits in the low), the 5-bit index step of the persistent vector, and reading a
 * numeric system property within bounds.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class ComposeHelpersKt {
    /** The TextUnit type bits of sp. */
    public static final long UNIT_SP = 0x100000000L;

    private ComposeHelpersKt() {
    }

    public static float coerceInFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static double coerceInDouble(double value, double min, double max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int coerceInInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceInLong(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** A TextUnit of the given unit type bits and value. */
    public static long pack(float value, long unitType) {
        return unitType | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    public static long packFloatToLong(float value, long unitType) {
        return pack(value, unitType);
    }

    /** value.sp */
    public static long packIntToLong(int value) {
        return pack((float) value, UNIT_SP);
    }

    public static long toSp(int value) {
        return packIntToLong(value);
    }

    /** The index's 5-bit slot at the given shift in a 32-way trie: (index >> shift) & 31. */
    public static int extractBits(int index, int shift) {
        return (index >> shift) & 31;
    }

    /** Whether the 4x4 matrix (column-major floats) is the identity. */
    public static boolean isIdentityMatrix(float[] m) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (m[row * 4 + col] != (row == col ? 1.0f : 0.0f)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The system property name as a long, or defaultValue when it is not set; a value that is no
     * number, or lies outside min..max, fails.
     */
    public static long getLongSystemProperty(String name, long defaultValue, long min, long max) {
        String value;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        Long parsed = kotlin.text.StringsKt.toLongOrNull(value);
        if (parsed == null) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    /**
     * The phone maker's sleep-piece state for a watch sleep stage (value 2, awake, maps to 0 at the
     * caller; 6, out of sleep, is never written): 3 light sleep gives 1, 4 deep sleep 2, 5 REM 3.
     */
    public static Integer mapToStagedEquivalent(long stage) {
        return (int) stage - 2;
    }

    /** The root of the coordinates' chain: parents are followed until one has none. */
    public static LayoutTransform findRootNode(LayoutTransform transform) {
        LayoutTransform root = transform;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }
}
