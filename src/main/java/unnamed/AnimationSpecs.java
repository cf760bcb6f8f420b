/*
 * Shared spring curves and float constants, built once when the class loads and reused by whatever
 * animations reference them.
 */
package unnamed;

public abstract class AnimationSpecs {
    public static final EasingCurve fastSpring;

    public static final EasingCurve slowSpring;
    public static final EasingCurve defaultSpring;
    public static final EasingCurve bouncySpring;
    public static final float maxVelocity;

    public static final float dampingRatio;
    public static final float threshold;
    static {
        // No curve depends on another, so the order of assignment here does not matter.
        defaultSpring = SpringCurves.spring(0.4f, 0.3f, 0.0015f);
        fastSpring = SpringCurves.spring(0.3f, 0.0f, 0.0015f);
        slowSpring = SpringCurves.spring(0.4f, 0.2f, 0.0015f);
        bouncySpring = SpringCurves.spring(0.3f, 0.0f, 0.001f);
        maxVelocity = 285.7143f;
        dampingRatio = 0.34725848f;
        threshold = 0.29999995f;
    }

    /**
     * A tween of durationMillis along easing, starting at once; bit 1 of defaults takes the default
     * duration (300 ms), bit 4 the default easing (MotionDefaults.standardEasing).
     */
    public static TweenSpec tween(int durationMillis, EasingCurve easing, int defaults) {
        return new TweenSpec((defaults & 1) != 0 ? 300 : durationMillis, 0, (defaults & 4) != 0 ? MotionDefaults.standardEasing : easing);
    }
}
