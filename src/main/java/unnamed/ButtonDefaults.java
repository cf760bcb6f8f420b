/*
 * Shared numeric helper of the toolkit: roundToInt rounds half up like Kotlin's Float.roundToInt,
 * and like it refuses NaN.
 */
package unnamed;

public final class ButtonDefaults {
    private ButtonDefaults() {
    }

    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
