/*
 * Finds grapheme cluster boundaries with a character-instance BreakIterator.
 */
package unnamed;

import java.text.BreakIterator;

public final class GraphemeSegmenter extends TextSegmenter {
    public final BreakIterator iterator;

    public GraphemeSegmenter(CharSequence text) {
        super();
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        // The text is turned into a String once, here, so later changes to a mutable CharSequence
        // are not seen.
        characterInstance.setText(text.toString());
        this.iterator = characterInstance;
    }

    @Override
    public final int nextBoundary(int offset) {
        // Returns BreakIterator.DONE when no boundary follows, and throws IllegalArgumentException
        // for an offset outside the text.
        return this.iterator.following(offset);
    }

    @Override
    public final int previousBoundary(int offset) {
        return this.iterator.preceding(offset);
    }
}
