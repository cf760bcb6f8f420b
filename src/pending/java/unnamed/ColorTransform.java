/*
 * Converts packed color longs from one color space to another through XYZ coordinates. The
 * three-argument constructor adapts each space whose model matches 12884901888L through
 * ObjectsUtil.adapt and works out an optional per-component scale. transform splits a color into
 * its components, gets x, y and z from the connector, scales them when a scale exists, and has the
 * destination rebuild the color with its alpha.
 */
package unnamed;

public class ColorTransform {
    public final ColorSpace2 source;
    public final ColorSpace2 connector;
    public final ColorSpace2 destination;
    public final float[] scale;

    public ColorTransform(final ColorSpace2 cp, final ColorSpace2 cp2, final int n) {
        // With this argument order, cp2 becomes the source, the possibly adapted cp the connector,
        // and the possibly adapted cp2 the destination.
        this(cp2,
                AnimatableFactory.sameModel(cp.model, 12884901888L) ? ObjectsUtil.adapt(cp) : cp,
                AnimatableFactory.sameModel(cp2.model, 12884901888L) ? ObjectsUtil.adapt(cp2) : cp2,
                computeScale(cp, cp2, n));
    }

    public ColorTransform(final ColorSpace2 source, final ColorSpace2 connector, final ColorSpace2 destination, final float[] scale) {
        super();
        this.source = source;
        this.connector = connector;
        this.destination = destination;
        this.scale = scale;
    }

    // Per-component ratio of reference white values, only for mode 3 when exactly one space has model 12884901888L
    private static float[] computeScale(ColorSpace2 cp, final ColorSpace2 cp2, final int n) {
        // o starts as the default reference white and is replaced by the space's own white point
        // only when cp2 matches.
        float[] o = ReferenceWhites.defaultXyz;
        if (n == 3) {
            final boolean r = AnimatableFactory.sameModel(cp.model, 12884901888L);
            final boolean r2 = AnimatableFactory.sameModel(cp2.model, 12884901888L);
            if (r) {
                if (r2) {
                    // When both spaces match or neither does, there is no scale; the null makes
                    // transform skip scaling.
                    return null;
                }
            }
            else {
                if (!r2) {
                    return null;
                }
                // When only cp2 matches, its white point is used and the ratio becomes default
                // over that white point, the inverse of the case where only cp matches.
                cp = cp2;
            }
            final ReferenceWhite whitePoint = ((ColorScaleSpec)cp).whitePoint;
            final float[] array = r ? whitePoint.toXyz() : o;
            if (r2) {
                o = whitePoint.toXyz();
            }
            // Example: when only cp matches and its white is (a, b, c) with default (d0, d1, d2),
            // the result is {a/d0, b/d1, c/d2}.
            return new float[] { array[0] / o[0], array[1] / o[1], array[2] / o[2] };
        }
        return null;
    }

    public long transform(final long color) {
        final float red = ColorFormat.red(color);
        final float green = ColorFormat.green(color);
        final float blue = ColorFormat.blue(color);
        final float alpha = ColorFormat.alpha(color);
        final long xy = this.connector.toXy(red, green, blue);
        // toXy packs two float bit patterns into one long, x in the high 32 bits and y in the low
        // 32.
        final float x = Float.intBitsToFloat((int)(xy >> 32));
        final float y = Float.intBitsToFloat((int)(xy & 0xFFFFFFFFL));
        final float z = this.connector.toZ(red, green, blue);
        final float[] scale = this.scale;
        float scaledX = x;
        float scaledY = y;
        float scaledZ = z;
        if (scale != null) {
            scaledX = x * scale[0];
            scaledY = y * scale[1];
            scaledZ = z * scale[2];
        }
        // Alpha passes through unscaled, and the source space is handed to fromXyza together with
        // the coordinates.
        return this.destination.fromXyza(scaledX, scaledY, scaledZ, alpha, this.source);
    }
}
