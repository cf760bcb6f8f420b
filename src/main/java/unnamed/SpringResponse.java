/*
 * Computes a spring's normalised step response over time, using a mass term taken from the
 * constructor argument.
 */
package unnamed;

public final class SpringResponse {
    public final double naturalFrequency = Math.sqrt(40.0d);
    public final double normalizedMass;
    public float lastOutput;

    public SpringResponse(double d) {
        // The magnitude is capped at 20000 and divided by 15000, so normalizedMass lies between 0
        // and about 1.33; e.g. -3000 gives 0.2.
        this.normalizedMass = Math.min(Math.abs(d), 20000.0d) / 15000.0d;
        this.lastOutput = -1.0f;
    }

    // Step response of an overdamped spring with damping ratio 1.15.
    public final float computeResponse(float input) {
        // Negative or NaN input counts as time zero, where the result is exactly 0.
        if (!(input >= 0.0f)) {
            input = 0.0f;
        }
        double time = input * 1.0f;
        double exp = Math.exp(-1.15d * this.naturalFrequency * time);
        // 0.3225 is 1.15 squared minus 1.
        double sqrt = Math.sqrt(0.3224999999999998d) * this.naturalFrequency;
        double sinhFactor = this.naturalFrequency * 1.15d + (-this.normalizedMass);
        double scaledTime = 1.15d * time;
        double sinhTerm = Math.sinh(scaledTime) * sinhFactor;
        return (float) (1.0d - ((Math.cosh(scaledTime) * sqrt + sinhTerm) * (exp / sqrt)));
    }
}
