/*
 * Asks whether the system font has a glyph for a text; each thread reuses one StringBuilder.
 */
package unnamed;

import android.graphics.Paint;

public final class GlyphChecker {
    public static final ThreadLocal<StringBuilder> builderHolder = new ThreadLocal<>();
    public final GlyphChecker glyphSource = this;
    public final Paint paint = new Paint();

    public final boolean hasGlyph(String text) {
        return paint.hasGlyph(text);
    }
}
