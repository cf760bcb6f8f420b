/*
 * An easing curve given by three numbers (ColorTints' label tween, TopAppBarKt's colour stops):
 * a cubic Bézier from (0, 0) to (1, 1) with the control points (a, b) and (c, 1).
 */
package unnamed;

public final class ColorSpec implements EasingCurve {
    private final CubicBezierEasing curve;

    public ColorSpec(float a, float b, float c) {
        this.curve = new CubicBezierEasing(a, b, c, 1.0f);
    }

    @Override
    public float transform(float fraction) {
        return curve.transform(fraction);
    }
}
