/*
 * Precomputes an easing curve as 101 samples and reads it back by linear interpolation. The curve
 * is a cubic Bézier with x control values 0.175 and 0.35 and y control values 0.5 and 1.0. For
 * each x = i/100 the static block bisects the curve parameter until x(t) is within 1e-5 of the
 * target, then stores y(t). interpolate clamps its input and returns both the interpolated value
 * and the local slope.
 */
package unnamed;

public abstract class CubicBezierTables {
    public static final float[] progressTable = new float[101];

    // Fills the table by bisecting the curve parameter for each sample; the search bounds carry over between samples
    static {
        // low is not reset between samples; targets increase, so the previous solution remains a
        // valid lower bound and shortens each search.
        float low = 0.0f;
        float timeLow = 0.0f;
        for (int i = 0; i < 100; i++) {
            float target = i / 100.0f;
            float high = 1.0f;
            float t;
            float u;
            float weight;
            float cube;

            while (true) {
                t = ((high - low) / 2.0f) + low;
                u = 1.0f - t;
                weight = t * 3.0f * u;
                cube = t * t * t;
                float value = ((0.35000002f * t) + (0.175f * u)) * weight + cube;
                if (Math.abs(value - target) < 0.00001d) {
                    break;
                } else if (value > target) {
                    high = t;
                } else {
                    low = t;
                }
            }
            // The stored value is y(t) at the parameter t whose x matched the target.
            progressTable[i] = (((u * 0.5f) + t) * weight) + cube;
            float timeHigh = 1.0f;

            while (true) {
                float s = ((timeHigh - timeLow) / 2.0f) + timeLow;
                float v = 1.0f - s;
                float value = (s * s * s) + (((v * 0.5f) + s) * (s * 3.0f * v));
                if (Math.abs(value - target) < 0.00001d) {
                    break;
                } else if (value > target) {
                    timeHigh = s;
                } else {
                    timeLow = s;
                }
            }
        }
        // The loop fills only indices 0..99, so the endpoint is set to exactly 1.
        progressTable[100] = 1.0f;
    }

    /**
     * Example: f = 0.255 gives i = 25, slope = (table[26] − table[25]) / 0.01 and value =
     * table[25] + 0.005 × slope. Any input at or above 1 returns value 1 with slope 0.
     */
    public static ProgressSlope interpolate(float f) {
        float slope = 0.0f;
        float value = 1.0f;
        float clamped = ComposeHelpersKt.coerceInFloat(f, 0.0f, 1.0f);
        int i = (int) (100.0f * clamped);

        if (i < 100) {
            float start = i / 100.0f;
            int next = i + 1;
            float[] table = progressTable;
            float startValue = table[i];
            slope = (table[next] - startValue) / ((next / 100.0f) - start);
            value = ((clamped - start) * slope) + startValue;
        }
        return new ProgressSlope(value, slope);
    }
}
