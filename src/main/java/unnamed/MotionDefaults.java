/*
 * The easing the settings pages' show/hide animations share: the toolkit's fast-out-slow-in curve
 * (cubic Bézier 0.4, 0, 0.2, 1).
 */
package unnamed;

public final class MotionDefaults {
    public static final EasingCurve standardEasing = new CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f);

    private MotionDefaults() {
    }
}
