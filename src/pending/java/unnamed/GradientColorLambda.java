/*
 * Fills the scope with one color taken between startColor and endColor at the fraction read from
 * fractionSource on every call. Both endpoints are converted into ColorSpaceRefs.mixingSpace and
 * interpolated there channel by channel. The result is packed using toHalf's half-precision bits
 * and converted into endColor's color space before drawing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the scope with a color interpolated between two endpoints according to a progress value.
 */
public final class GradientColorLambda implements Function1 {
    public final ValueProvider fractionSource;
    public final long startColor;
    public final long endColor;

    public GradientColorLambda(ValueProvider fractionSource, long startColor, long endColor) {
        this.fractionSource = fractionSource;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public final Object invoke(Object var1) {
        PaintScope scope = (PaintScope) var1;
        // Clamping stops out-of-range fractions from extrapolating past the endpoints, so 1.3
        // becomes 1.0 and -0.2 becomes 0.0.
        float progress = ComposeHelpersKt.coerceInFloat(((Number) this.fractionSource.value()).floatValue(), 0.0F, 1.0F);
        long color = this.startColor;
        // At a fraction of exactly 0, startColor is drawn unchanged and no color-space round trip
        // is made.
        if (progress > 0.0F) {
            ColorSpaceRef space = ColorSpaceRefs.mixingSpace;
            long start = ColorMath.convert(color, space);
            long endColor = this.endColor;
            long end = ColorMath.convert(endColor, space);
            float startAlpha = ColorMath.alpha(start);
            float startRed = ColorMath.red(start);
            float startGreen = ColorMath.green(start);
            float startBlue = ColorMath.blue(start);
            float endAlpha = ColorMath.alpha(end);
            float endRed = ColorMath.red(end);
            float endGreen = ColorMath.green(end);
            float endBlue = ColorMath.blue(end);
            if (progress < 0.0F) {
                progress = 0.0F;
            }
            if (progress > 1.0F) {
                progress = 1.0F;
            }
            // Every channel is interpolated linearly at the same fraction. Alpha is later stored
            // in ten bits, so an alpha of 0.5 becomes (int)(0.5 * 1023 + 0.5) = 512.
            float red = MathUtils.lerp(startRed, endRed, progress);
            float green = MathUtils.lerp(startGreen, endGreen, progress);
            float blue = MathUtils.lerp(startBlue, endBlue, progress);
            float alpha = MathUtils.lerp(startAlpha, endAlpha, progress);
            short redHalf = toHalf(red);
            short greenHalf = toHalf(green);
            short blueHalf = toHalf(blue);
            // Packs half-float channels, a 10-bit alpha and the color space id into one value.
            color = ColorMath.convert((redHalf & 0xffffL) << 48 | (greenHalf & 0xffffL) << 32 | (blueHalf & 0xffffL) << 16
                    | ((int) (Math.max(0.0F, Math.min(alpha, 1.0F)) * 1023.0F + 0.5F) & 0x3ffL) << 6 | space.id & 0x3fL,
                    ColorMath.colorSpace(endColor));
        }

        PaintScope.drawRectDefault(scope, color, 0L, 0L, 0.0F, 0, 126);
        return Unit.INSTANCE;
    }

    // Converts a float into half-precision bits.
    private static short toHalf(float value) {
        // Splits the float into a sign, an 8-bit exponent and a 23-bit mantissa. The exponent is
        // rebased from the float bias of 127 to the half bias of 15 by subtracting 112. For 1.0f
        // (bits 0x3F800000), exponent 127 becomes 15 and the mantissa is 0, which gives 0x3C00.
        int bits = Float.floatToRawIntBits(value);
        int sign = bits >>> 31;
        int exponent = bits >>> 23 & 0xff;
        int mantissa = bits & 0x7fffff;
        int halfMantissa;
        if (exponent == 255) {
            halfMantissa = mantissa != 0 ? 512 : 0;
            exponent = 31;
        } else {
            exponent -= 112;
            if (exponent >= 31) {
                exponent = 49;
                halfMantissa = 0;
            } else if (exponent <= 0) {
                // Values too small for a normal half become subnormal: the hidden leading bit is
                // restored and shifted right by 1 - exponent, rounding on the highest dropped bit.
                // Below -10 the value becomes a signed zero.
                if (exponent >= -10) {
                    int shifted = (mantissa | 0x800000) >> 1 - exponent;
                    halfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                } else {
                    halfMantissa = 0;
                }
                exponent = 0;
            } else {
                // Normal values keep the top 10 mantissa bits and round up when the next dropped
                // bit is set. The +1 can carry into the exponent.
                halfMantissa = mantissa >> 13;
                if ((bits & 0x1000) != 0) {
                    return (short) ((exponent << 10 | halfMantissa) + 1 | sign << 15);
                }
            }
        }
        return (short) (sign << 15 | exponent << 10 | halfMantissa);
    }
}
