/*
 * Shared object helpers.
 */
package unnamed;

import java.util.Objects;

public final class ObjectsUtil {

    private ObjectsUtil() {
    }

    /** Null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Null-safe equals (the same as areEqual). */
    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }

    public static int compareInts(float first, float second) {
        return Float.compare(first, second);
    }

    /** True for a string with at least one non-blank character. */
    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** sRGB to CIE XYZ (D65), for linear components on a 0..100 scale. */
    public static final float[][] srgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f},
    };

    /** CIE XYZ to the CAM16 cone responses. */
    public static final float[][] xyzToCam16Rgb = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };

    /** The CAM16 cone responses back to CIE XYZ (the inverse of xyzToCam16Rgb). */
    public static final float[][] cam16RgbToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f},
    };

    /** An 8-bit sRGB component (0..255) as a linear component on a 0..100 scale. */
    public static float linearized(int component) {
        float normalized = component / 255.0f;
        if (normalized <= 0.040449936f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** Identity check. */
    public static boolean isSame(Object first, Object second) {
        return first == second;
    }
}
