/*
 * A colour packed in a long, as the toolkit packs it, and its boxed form. An sRGB colour keeps its
 * ARGB int in the high 32 bits and 0 in the low 6 bits; a colour of another colour space keeps its
 * red, green and blue as half floats (bits 48, 32 and 16), its alpha in 10 bits from bit 6 and the
 * colour space id in the low 6 bits. 16 is the unspecified colour.
 */
package unnamed;

public final class ColorFormat {
    /** sRGB black, the base of overlays and the default fill and shadow colour. */
    public static final long BLACK = 0xFF000000L << 32;
    /** sRGB white, the colour drawn on an accent. */
    public static final long WHITE = 0xFFFFFFFFL << 32;
    /** The unspecified colour: a component given it falls back to its default. */
    public static final long UNSPECIFIED = 16L;

    /** The same colours under the names the callers read them by. */
    public static final long BASE = BLACK;
    public static final long baseColor = BLACK;
    public static final long DEFAULT = BLACK;
    public static final long defaultValue = BLACK;
    public static final long fillDefault = BLACK;
    public static final long onAccent = WHITE;
    public static final long unspecified = UNSPECIFIED;
    public static final long secondaryValue = UNSPECIFIED;

    /**
     * Read by callers only to make sure this class is initialised before its colours are used.
     */
    public static final int stability = 0;
    public static final int stable = 0;
    public static final int marker = 0;
    public static final int sentinel = 0;
    public static final int defaultColor = 0;

    public final long value;

    public ColorFormat(long value) {
        this.value = value;
    }

    private static boolean isSrgb(long color) {
        return (color & 0x3FL) == 0;
    }

    /** A component: in sRGB the byte at srgbShift, otherwise the half float at halfShift. */
    private static float component(long color, int srgbShift, int halfShift) {
        if (isSrgb(color)) {
            return ((color >>> srgbShift) & 0xFFL) / 255.0f;
        }
        return halfToFloat((short) ((color >>> halfShift) & 0xFFFFL));
    }

    public static float red(long color) {
        return component(color, 48, 48);
    }

    public static float green(long color) {
        return component(color, 40, 32);
    }

    public static float blue(long color) {
        return component(color, 32, 16);
    }

    public static float alpha(long color) {
        if (isSrgb(color)) {
            return ((color >>> 56) & 0xFFL) / 255.0f;
        }
        return ((color >>> 6) & 0x3FFL) / 1023.0f;
    }

    /** The colour with another alpha (0..1), in its own colour space. */
    public static long copyWithAlpha(float alpha, long color) {
        float clamped = Math.max(0.0f, Math.min(1.0f, alpha));
        if (isSrgb(color)) {
            long a = (long) (clamped * 255.0f + 0.5f);
            return (a << 56) | (color & 0x00FFFFFFFFFFFFFFL);
        }
        long a = (long) (clamped * 1023.0f + 0.5f);
        return (color & ~(0x3FFL << 6)) | (a << 6);
    }

    /** "Color(r, g, b, a, colour space)", as the toolkit prints a colour. */
    public static String colorToString(long color) {
        String space = isSrgb(color) ? "sRGB IEC61966-2.1" : color == UNSPECIFIED ? "None" : "ColorSpace#" + (color & 0x3FL);
        return "Color(" + red(color) + ", " + green(color) + ", " + blue(color) + ", " + alpha(color) + ", " + space + ")";
    }

    /** The same text as colorToString, under the names the callers use. */
    public static String memberToString(long color) {
        return colorToString(color);
    }

    public static String formatColor(long color) {
        return colorToString(color);
    }

    public static String format(long color) {
        return colorToString(color);
    }

    public static String toColorString(long color) {
        return colorToString(color);
    }

    /** An IEEE half float's value. */
    static float halfToFloat(short half) {
        int bits = half & 0xFFFF;
        int sign = bits & 0x8000;
        int exponent = (bits >>> 10) & 0x1F;
        int mantissa = bits & 0x3FF;
        float value;
        if (exponent == 0) {
            value = mantissa / 1024.0f * (float) Math.pow(2, -14);
        } else if (exponent == 31) {
            value = mantissa == 0 ? Float.POSITIVE_INFINITY : Float.NaN;
        } else {
            value = (1.0f + mantissa / 1024.0f) * (float) Math.pow(2, exponent - 15);
        }
        return sign != 0 ? -value : value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorFormat && ((ColorFormat) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return colorToString(value);
    }
}
