/*
 * Converts packed ARGB colors into CAM16 appearance attributes under a fixed default viewing
 * condition, and converts them back. fromArgb linearizes the channels and maps them through the
 * sRGB-to-XYZ and XYZ-to-cone matrices. It then applies white-point adaptation and a compressive
 * nonlinearity, and derives hue, chroma, lightness J and the uniform coordinates J*, a* and b*.
 * fromJch builds the same record directly from J, chroma and hue. toArgb runs the forward math in
 * reverse for a caller-chosen viewing condition and hands the resulting XYZ to ColorSpaceUtils.
 */
package unnamed;

import android.graphics.Color;

public final class Cam16 {
    /**
     * Hue in degrees; fromArgb always keeps it in [0, 360), while fromJch stores whatever value it
     * is given.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * J* = 1.7·J / (0.007·J + 1); for example, J = 50 gives 85 / 1.35 ≈ 62.96.
     */
    public final float jstar;
    /**
     * a* and b* are the Cartesian form of M* at the hue angle, where M* = ln(1 +
     * 0.0228·M)·43.85965 and M is nonlinearResponse times chroma.
     */
    public final float astar;
    public final float bstar;

    public Cam16(float hue, float chroma, float lightness, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Always uses ColorAppearanceModel.DEFAULT; only red, green and blue are read, so the alpha
     * byte of the input has no effect.
     */
    public static Cam16 fromArgb(int i) {
        ColorAppearanceModel colorAppearanceModel = ColorAppearanceModel.DEFAULT;
        float red = ObjectsUtil.linearized(Color.red(i));
        float green = ObjectsUtil.linearized(Color.green(i));
        float blue = ObjectsUtil.linearized(Color.blue(i));
        // linear sRGB -> XYZ
        float[][] srgbToXyz = ObjectsUtil.srgbToXyz;
        // Each XYZ component is a dot product of one matrix row with the linear RGB triple.
        float[] xRow = srgbToXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = srgbToXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = srgbToXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        // XYZ -> CAM16 cone responses
        float[][] xyzToCam16Rgb = ObjectsUtil.xyzToCam16Rgb;
        float[] rRow = xyzToCam16Rgb[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCam16Rgb[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCam16Rgb[2];
        float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
        float[] whitePointResponses = colorAppearanceModel.whitePointResponses;
        float nonlinearResponse = colorAppearanceModel.nonlinearResponse;
        float discountingFactor = colorAppearanceModel.discountingFactor;
        float achromaticResponse = colorAppearanceModel.achromaticResponse;
        // Scaling each cone response by its whitePointResponses entry performs the chromatic
        // adaptation before compression.
        float rD = whitePointResponses[0] * rC;
        float gD = whitePointResponses[1] * gC;
        float bD = whitePointResponses[2] * bC;
        float lightness = colorAppearanceModel.lightness;
        // The absolute value keeps pow from returning NaN for negative responses; the sign is
        // restored on the next lines with signum.
        float rAF = (float) Math.pow(Math.abs(rD) * lightness / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * lightness / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * lightness / 100.0, 0.42);
        // This response saturates toward ±400 as rAF grows; at rAF = 27.13 it is exactly half,
        // 200.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double blueResponse = bA;
        // opponent color dimensions
        float a = (float) (gA * -12.0 + rA * 11.0 + blueResponse) / 11.0F;
        float b = (float) (rA + gA - blueResponse * 2.0) / 9.0F;
        float green20 = gA * 20.0F;
        // u feeds the chroma denominator below; p2 is the achromatic signal that drives J.
        float u = (21.0F * bA + (rA * 20.0F + green20)) / 20.0F;
        float p2 = (rA * 40.0F + green20 + bA) / 20.0F;
        // atan2 returns values in (−π, π], so the wrap below moves negative angles up; for
        // example, −90° becomes 270°.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        // Radians are taken from the wrapped degrees so that a* and b* match the stored hue.
        float hueRadians = 3.1415927F * hue / 180.0F;
        // J is the ratio of the achromatic signal to the model's achromatic response, raised to
        // discountingFactor·backgroundInduction and scaled to 100.
        float j = (float) Math.pow(p2 * colorAppearanceModel.nonlinearityFactor / achromaticResponse,
                discountingFactor * colorAppearanceModel.backgroundInduction) * 100.0F;
        // Hues below 20.14 get 360 added, for example 10 becomes 370. Because cosine has a 360°
        // period, this leaves the eccentricity 0.25·(cos(h + 2 rad) + 3.8) unchanged. t then grows
        // with the opponent magnitude sqrt(a² + b²) over u + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * colorAppearanceModel.scaleFactor * colorAppearanceModel.surroundFactor
                * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        // chroma = (1.64 − 0.29^adaptingLuminance)^0.73 · t^0.9 · sqrt(J/100), so either t = 0 or
        // J = 0 gives zero chroma.
        float chroma = (float) Math.pow(1.64 - Math.pow(0.29, colorAppearanceModel.adaptingLuminance), 0.73)
                * (float) Math.pow(t, 0.9) * (float) Math.sqrt(j / 100.0);
        float mstar = (float) Math.log(nonlinearResponse * chroma * 0.0228F + 1.0F) * 43.85965F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // The lightness field receives J, not J*; J* is derived here from J.
        return new Cam16(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Builds the record without any RGB round trip, deriving M*, a*, b* and J* with the same
     * formulas as fromArgb, so both paths agree for equal J, chroma and hue; no range checks are
     * made.
     */
    public static Cam16 fromJch(float lightness, float chroma, float hue) {
        ColorAppearanceModel colorAppearanceModel = ColorAppearanceModel.DEFAULT;
        float discountingFactor = colorAppearanceModel.discountingFactor;
        float mstar = (float) Math.log(colorAppearanceModel.nonlinearResponse * chroma * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * Inverts fromArgb using the supplied viewing condition; a value made by fromArgb decodes to
     * about the same color only when the DEFAULT model is passed.
     */
    public final int toArgb(ColorAppearanceModel colorAppearanceModel) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // A zero chroma or zero J short-circuits to alpha 0, avoiding a division by sqrt(0/100).
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Undoes chroma = k·t^0.9·sqrt(J/100); the exponent 1.111… is 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, colorAppearanceModel.adaptingLuminance), 0.73),
                1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        // No 20.14 shift is needed here, since adding 360° does not change the cosine.
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts J: A = achromaticResponse·(J/100)^(1/(discountingFactor·backgroundInduction)).
        float ac = colorAppearanceModel.achromaticResponse * (float) Math.pow(lightness / 100.0,
                1.0 / colorAppearanceModel.discountingFactor / colorAppearanceModel.backgroundInduction);
        float p1 = eHue * 3846.1538F * colorAppearanceModel.scaleFactor * colorAppearanceModel.surroundFactor;
        float p2 = ac / colorAppearanceModel.nonlinearityFactor;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // Solves for the opponent magnitude from t, hue and p2; t = 0 gives gamma = 0, so a = b =
        // 0 and the result is a gray.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        // Lines below solve the linear mix used in fromArgb (p2 from 40r + 20g + b, plus the a and
        // b axes) for the three post-adaptation responses.
        float p2Scaled = p2 * 460.0F;
        // post-adaptation cone responses
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Inverts the saturating response x ↦ 400·y/(y + 27.13). When |rA| exceeds 400 the
        // denominator turns negative, and max(0, …) clamps the base to 0.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSignum = Math.signum(rA);
        float scale = 100.0F / colorAppearanceModel.lightness;
        // 2.3809… is 1/0.42, undoing the compression exponent; scale undoes the lightness
        // multiplier applied before it.
        float rC = rSignum * scale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * scale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * scale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] whitePointResponses = colorAppearanceModel.whitePointResponses;
        // Dividing by the white-point responses reverses the chromatic adaptation done in
        // fromArgb.
        float rF = rC / whitePointResponses[0];
        float gF = gC / whitePointResponses[1];
        float bF = bC / whitePointResponses[2];
        float[][] cam16RgbToXyz = ObjectsUtil.cam16RgbToXyz;
        float[] xRow = cam16RgbToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = cam16RgbToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = cam16RgbToXyz[2];
        // The Z row is evaluated inline, and the XYZ triple is handed to
        // ColorSpaceUtils.xyzToColor for the final packed color.
        return ColorSpaceUtils.xyzToColor(x, y, rF * zRow[0] + gF * zRow[1] + bF * zRow[2]);
    }
}
