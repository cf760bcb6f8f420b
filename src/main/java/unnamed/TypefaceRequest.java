/*
 * Key describing a requested typeface by family, weight, style and synthesis, with equality and
 * hashing over all four fields.
 */
package unnamed;

public final class TypefaceRequest {
    public final FontFamily fontFamily;

    /**
     * hashCode() reads its weight directly, so it must be non-null even though equals() allows
     * null.
     */
    public final FontWeightValue fontWeight;

    /**
     * 0 prints as Normal and 1 as Italic; any other value prints as Invalid.
     */
    public final int fontStyle;

    /**
     * toString() prints 0 as None, 1 as Weight, 2 as Style and 65535 as All.
     */
    public final int fontSynthesis;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TypefaceRequest)) return false;
        TypefaceRequest it = (TypefaceRequest) other;
        if (!ObjectsUtil.areEqual(fontFamily, it.fontFamily)) return false;
        if (!ObjectsUtil.areEqual(fontWeight, it.fontWeight)) return false;
        if (fontStyle != it.fontStyle) return false;
        return fontSynthesis == it.fontSynthesis;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31: family hash, then weight, style and synthesis; a null family
        // contributes 0.
        int result = fontFamily == null ? 0 : fontFamily.hashCode();
        result = ((result * 31) + fontWeight.weight) * 31;
        result = GeneralUtils.combineIntHash(fontStyle, result, 31);
        return GeneralUtils.combineIntHash(fontSynthesis, result, 31);
    }

    @Override
    public final String toString() {
        String tmp1;
        int n = fontStyle;
        if (n == 0) {
            tmp1 = "Normal";
        } else if (n == 1) {
            tmp1 = "Italic";
        } else tmp1 = "Invalid";
        String style = tmp1;
        String synthesisName;
        n = fontSynthesis;
        if (n == 0) {
            synthesisName = "None";
        } else if (n == 1) {
            synthesisName = "Weight";
        } else if (n == 2) {
            synthesisName = "Style";
        } else if (n == 65535) {
            synthesisName = "All";
        } else synthesisName = "Invalid";
        String synthesis = synthesisName;
        // The cache key is always printed as null.
        return HashUtil.concat(new StringBuilder("TypefaceRequest(fontFamily=").append(fontFamily).append(", fontWeight=").append(fontWeight)
                .append(", fontStyle="), style, ", fontSynthesis=", synthesis, ", resourceLoaderCacheKey=null)");
    }

    public TypefaceRequest(FontFamily fontFamily, FontWeightValue fontWeight, int fontStyle, int fontSynthesis) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
    }
}
