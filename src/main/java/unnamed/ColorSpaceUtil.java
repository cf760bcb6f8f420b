/*
 * Animation helpers of the toolkit that the files call through this class.
 */
package unnamed;

public final class ColorSpaceUtil {
    private ColorSpaceUtil() {
    }

    /** An animatable float starting at initial; values closer than threshold count as reached. */
    public static AnimatableFloat animatable(float initial, float threshold) {
        return new AnimatableFloat(initial, threshold);
    }
}
