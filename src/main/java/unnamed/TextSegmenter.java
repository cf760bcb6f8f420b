/*
 * Finds the segment boundaries of a text (GraphemeSegmenter: grapheme clusters): the next one after
 * an offset and the one before it, BreakIterator.DONE when there is none.
 */
package unnamed;

public abstract class TextSegmenter {
    public abstract int nextBoundary(int offset);

    public abstract int previousBoundary(int offset);
}
