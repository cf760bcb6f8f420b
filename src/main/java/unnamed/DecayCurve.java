/*
 * Estimates fling travel from a starting velocity: the constructor fixes a scale from the display
 * density, and evaluate turns the log ratio from splineDeceleration into a distance and a duration
 * in milliseconds.
 */
package unnamed;

public final class DecayCurve {
    public final float amplitude;
    public final float scale;

    public DecayCurve(float amplitude, Density density) {
        this.amplitude = amplitude;
        this.scale = density.getDensity() * 386.0878f * 160.0f * 0.84f;
    }

    public final DecayResult evaluate(float velocity) {
        double spline_p1 = splineDeceleration(velocity);
        double coefficient = amplitude * scale;
        double distance = Math.exp(1.7362676463664735 * spline_p1) * coefficient;
        double duration = Math.exp(spline_p1 / 1.3582017421722412) * 1000.0;
        return new DecayResult(velocity, (float) distance, (long) duration);
    }

    public final double splineDeceleration(float f) {
        float[] table = CubicBezierTables.progressTable;
        float f2 = amplitude * scale;
        // For a velocity of zero the log is negative infinity, so evaluate yields distance 0 and
        // duration 0, and because of Math.abs a negative velocity gives the same result as a
        // positive one.
        return Math.log((double) (Math.abs(f) * 0.35f) / f2);
    }
}
