/*
 * Resolves a font family, weight and style to the platform's Typeface (the toolkit's font family
 * resolver); an unset family is the default one.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontFamilyResolver {
    public Typeface resolve(FontFamily family, FontWeightValue weight, FontStyleValue style) {
        Typeface base = Typeface.create((family != null ? family : FontFamily.Default).name, Typeface.NORMAL);
        int fontWeight = weight != null ? weight.weight : FontWeightValue.NORMAL.weight;
        return Typeface.create(base, fontWeight, style != null && style.value == 1);
    }
}
