/*
 * The viewing conditions of the CAM16 colour appearance model. DEFAULT is the standard one: a D65
 * white point, an adapting luminance of 200/pi times the luminance of mid grey (L* 50), a mid-grey
 * background and an average surround, with the illuminant not discounted.
 */
package unnamed;

public final class ColorAppearanceModel {
    public static final ColorAppearanceModel DEFAULT = make(new float[] {95.047f, 100.0f, 108.883f},
            (float) (200.0 / Math.PI * yFromLstar(50.0) / 100.0), 50.0f, 2.0f, false);

    /** The background's relative luminance (n). */
    public final float adaptingLuminance;
    /** The achromatic response of the white point (Aw). */
    public final float achromaticResponse;
    /** The background and chromatic induction factor (Nbb). */
    public final float nonlinearityFactor;
    /** The chromatic induction factor (Ncb); equal to Nbb. */
    public final float surroundFactor;
    /** The impact of the surround (c). */
    public final float discountingFactor;
    /** The chromatic induction of the surround (Nc). */
    public final float scaleFactor;
    /** The degree-of-adaptation factors of the three cone responses (D). */
    public final float[] whitePointResponses;
    /** The luminance level adaptation factor (FL). */
    public final float lightness;
    /** FL to the power 0.25, which scales chroma into colourfulness. */
    public final float nonlinearResponse;
    /** The base exponential nonlinearity (z). */
    public final float backgroundInduction;

    public ColorAppearanceModel(float adaptingLuminance, float achromaticResponse, float nonlinearityFactor,
            float surroundFactor, float discountingFactor, float scaleFactor, float[] whitePointResponses,
            float lightness, float nonlinearResponse, float backgroundInduction) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nonlinearityFactor = nonlinearityFactor;
        this.surroundFactor = surroundFactor;
        this.discountingFactor = discountingFactor;
        this.scaleFactor = scaleFactor;
        this.whitePointResponses = whitePointResponses;
        this.lightness = lightness;
        this.nonlinearResponse = nonlinearResponse;
        this.backgroundInduction = backgroundInduction;
    }

    /** Relative luminance Y (0..100) of a CIE L* lightness. */
    static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        return 100.0 * (ft3 > 216.0 / 24389.0 ? ft3 : (116.0 * ft - 16.0) / (24389.0 / 27.0));
    }

    /**
     * Viewing conditions from a white point (XYZ), the adapting luminance (cd/m2), the background's
     * L*, the surround (0 dark, 1 dim, 2 average) and whether the illuminant is discounted.
     */
    public static ColorAppearanceModel make(float[] whitePoint, float adaptingLuminance, float backgroundLstar,
            float surround, boolean discountingIlluminant) {
        float[][] m = ObjectsUtil.xyzToCam16Rgb;
        float rW = whitePoint[0] * m[0][0] + whitePoint[1] * m[0][1] + whitePoint[2] * m[0][2];
        float gW = whitePoint[0] * m[1][0] + whitePoint[1] * m[1][1] + whitePoint[2] * m[1][2];
        float bW = whitePoint[0] * m[2][0] + whitePoint[1] * m[2][1] + whitePoint[2] * m[2][2];
        float f = 0.8f + surround / 10.0f;
        float c = f >= 0.9f ? lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f) : lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        float d = discountingIlluminant ? 1.0f
                : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        d = Math.max(0.0f, Math.min(1.0f, d));
        float[] rgbD = {d * (100.0f / rW) + 1.0f - d, d * (100.0f / gW) + 1.0f - d, d * (100.0f / bW) + 1.0f - d};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        float n = (float) (yFromLstar(backgroundLstar) / whitePoint[1]);
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbAFactors = {
                (float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42),
        };
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbA[i] = 400.0f * rgbAFactors[i] / (rgbAFactors[i] + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        return new ColorAppearanceModel(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
