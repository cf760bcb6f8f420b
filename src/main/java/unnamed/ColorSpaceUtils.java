/*
 * Colour space conversions from CIE XYZ (D65, Y on a 0..100 scale) to packed sRGB.
 */
package unnamed;

public final class ColorSpaceUtils {
    /** CIE XYZ to linear sRGB. */
    static final float[][] XYZ_TO_SRGB = {
            {3.2413774f, -1.5376652f, -0.49885366f},
            {-0.9691452f, 1.8758853f, 0.041565856f},
            {0.055620937f, -0.20395525f, 1.0571799f},
    };

    private ColorSpaceUtils() {
    }

    /** An opaque ARGB int from XYZ; components out of the sRGB gamut are clamped. */
    public static int xyzToColor(float x, float y, float z) {
        int red = delinearized(XYZ_TO_SRGB[0][0] * x + XYZ_TO_SRGB[0][1] * y + XYZ_TO_SRGB[0][2] * z);
        int green = delinearized(XYZ_TO_SRGB[1][0] * x + XYZ_TO_SRGB[1][1] * y + XYZ_TO_SRGB[1][2] * z);
        int blue = delinearized(XYZ_TO_SRGB[2][0] * x + XYZ_TO_SRGB[2][1] * y + XYZ_TO_SRGB[2][2] * z);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    /** A linear component on a 0..100 scale as an 8-bit sRGB component. */
    static int delinearized(float linear) {
        float normalized = linear / 100.0f;
        float encoded = normalized <= 0.0031308f ? normalized * 12.92f
                : 1.055f * (float) Math.pow(normalized, 1.0 / 2.4) - 0.055f;
        return Math.max(0, Math.min(255, Math.round(encoded * 255.0f)));
    }
}
