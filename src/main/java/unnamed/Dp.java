/*
 * Lengths in density-independent pixels, held as floats: NaN is the unspecified length.
 */
package unnamed;

public final class Dp {
    public static final float Unspecified = Float.NaN;

    private Dp() {
    }

    /** True when both are the same length (two unspecified lengths are equal). */
    public static boolean isEqual(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    /** "Dp.Unspecified", or the value followed by ".dp", such as "16.0.dp". */
    public static String dpToString(float value) {
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
