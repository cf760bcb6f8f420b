/*
 * Wraps a float dp value, with equality by Float.compare and text of the form "<value>.dp", or
 * "Dp.Unspecified" for NaN.
 */
package unnamed;

public final class Dp implements Comparable {
    /** The unspecified length. */
    public static final float Unspecified = Float.NaN;

    public final float value;

    /**
     * If either side is NaN the result is 0, unlike Float.compare, which orders NaN above every
     * value.
     */
    public static int compare(float a, float b) {
        if (!Float.isNaN(a) && !Float.isNaN(b)) {
            return Float.compare(a, b);
        }
        return 0;
    }

    @Override
    public final int compareTo(Object obj) {
        float other = ((Dp) obj).value;
        return compare(this.value, other);
    }

    @Override
    public final boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Float.hashCode.
        return (other instanceof Dp) && Float.compare(this.value, ((Dp) other).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return dpToString(this.value);
    }

    public static final boolean isEqual(float f, float f2) {
        return Float.compare(f, f2) == 0;
    }

    public static String dpToString(float f) {
        if (Float.isNaN(f)) {
            return "Dp.Unspecified";
        }
        return f + ".dp";
    }

    public Dp(float value) {
        this.value = value;
    }
}
