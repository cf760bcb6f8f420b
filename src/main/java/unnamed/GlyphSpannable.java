/*
 * Spannable text that collects glyph spans.
 */
package unnamed;

import android.text.Spannable;

public final class GlyphSpannable {
    public final Spannable text;

    public GlyphSpannable(Spannable text) {
        this.text = text;
    }

    /**
     * Hands the glyph span straight to the wrapped Spannable, so start, end and flags follow
     * Spannable.setSpan's rules; toString returns the plain text without its spans.
     */
    public void setSpan(GlyphSpan span, int start, int end, int flags) {
        text.setSpan(span, start, end, flags);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
