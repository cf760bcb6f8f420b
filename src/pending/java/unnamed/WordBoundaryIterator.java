/*
 * Finds word boundaries in fixed text with a fixed paint by passing both, with the text's full
 * length as the end, to the GradientsApi boundary helpers.
 */
package unnamed;

import android.text.TextPaint;

public final class WordBoundaryIterator
extends CardBroadcaster {
    public final CharSequence text;
    public final TextPaint paint;

    public WordBoundaryIterator(CharSequence charSequence, TextPaint textPaint) {
        this.text = charSequence;
        this.paint = textPaint;
    }

    @Override
    public final int nextWordBoundary(int n) {
        TextPaint textPaint = this.paint;
        CharSequence charSequence = this.text;
        // n is the offset the search starts from; both lookups use the whole text length, so the
        // search is never cut short before the end.
        return GradientsApi.followingBoundary(textPaint, charSequence, charSequence.length(), n);
    }

    @Override
    public final int previousWordBoundary(int n) {
        TextPaint textPaint = this.paint;
        CharSequence charSequence = this.text;
        return GradientsApi.precedingBoundary(textPaint, charSequence, charSequence.length(), n);
    }
}
