/*
 * Stand-in for the toolkit's screen density: how many pixels one dp is (density) and how much
 * text is scaled (fontScale). The conversions round the way the toolkit does: roundToPx rounds to
 * the nearest pixel, and an infinite value stays unbounded.
 */
package unnamed;

public interface Density extends DensityConverter {
    float getDensity();

    float getFontScale();

    /** Pixels for a dp value. */
    default float toPx(float dp) {
        return dp * getDensity();
    }

    /** Pixels for a packed sp text size: the sp value scaled by fontScale, as dp. */
    @Override
    default float toPx(long sp) {
        return toPx(PackedTextUnit.value(sp) * getFontScale());
    }

    /** Whole pixels for a dp value; an infinite dp value gives Integer.MAX_VALUE. */
    @Override
    default int roundToPx(float dp) {
        float px = toPx(dp);
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }

    /** Dp for a pixel value. */
    default float toDp(float px) {
        return px / getDensity();
    }

    default float toDp(int px) {
        return px / getDensity();
    }

    /** A pixel size (two packed floats) as a dp size (two packed floats). */
    default long toDpSize(long size) {
        return MapUtils.Offset(toDp(Float.intBitsToFloat((int) (size >> 32))),
                toDp(Float.intBitsToFloat((int) (size & 0xFFFFFFFFL))));
    }

    /** A dp size (two packed floats) as a pixel size (two packed floats). */
    default long toPxSize(long dpSize) {
        return MapUtils.Offset(toPx(Float.intBitsToFloat((int) (dpSize >> 32))),
                toPx(Float.intBitsToFloat((int) (dpSize & 0xFFFFFFFFL))));
    }
}
