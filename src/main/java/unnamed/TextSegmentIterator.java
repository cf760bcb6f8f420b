/*
 * Moves across word boundaries of a text: each method takes an index and gives the next or
 * previous word start or end, or -1 when there is none.
 */
package unnamed;

public interface TextSegmentIterator {
    int nextWordStart(int index);

    int previousWordEnd(int index);

    int nextWordEnd(int index);

    int previousWordStart(int index);
}
