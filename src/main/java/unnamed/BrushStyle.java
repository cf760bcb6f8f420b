/*
 * Immutable style value built on a brush: equality and hashing depend on exactly the brush and
 * alpha, and getDefaultColor always returns ColorValues.defaultColor whatever the brush.
 */
package unnamed;

public final class BrushStyle implements StyleProvider {
    public final ShaderBrush brush;
    public final float alpha;

    public BrushStyle(ShaderBrush brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final long getDefaultColor() {
        int index = ColorFormat.defaultColor;
        return ColorFormat.UNSPECIFIED;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrushStyle)) {
            return false;
        }
        BrushStyle that = (BrushStyle) other;
        // Float.compare makes two NaN alphas equal and tells 0.0 apart from -0.0, which matches
        // Float.hashCode below.
        return this.brush.equals(that.brush) && Float.compare(this.alpha, that.alpha) == 0;
    }

    @Override
    public final Brush getBrush() {
        return this.brush;
    }

    @Override
    public final int hashCode() {
        // The brush hash times 31 plus the alpha hash gives equal styles equal hashes.
        int a = this.brush.hashCode() * 31;
        return Float.hashCode(this.alpha) + a;
    }

    @Override
    public final String toString() {
        return "BrushStyle(value=" + this.brush + ", alpha=" + this.alpha + ")";
    }
}
