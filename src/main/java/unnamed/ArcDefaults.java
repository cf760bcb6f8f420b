/*
 * Holds two float constants fixed once at class load: 0.8 and 57.
 */
package unnamed;

public abstract class ArcDefaults {
    public static final float ALPHA_THRESHOLD;
    public static final float ANGLE_DEGREES;

    static {
        AnimationSpec animationSpec = ColorMath.ORIGIN_VECTOR;
        ALPHA_THRESHOLD = 0.8f;
        ANGLE_DEGREES = 57.0f;
    }
}
