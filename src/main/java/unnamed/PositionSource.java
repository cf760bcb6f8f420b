/*
 * The laid-out text of a field as selection needs it: the text offset under a position (an
 * Offset packed into a long, x high, y low). The renderer's text layout hands it in.
 */
package unnamed;

public interface PositionSource {
    /** The offset of the character boundary nearest to position; coerce keeps it inside the text. */
    int getOffsetForPosition(long position, boolean coerce);
}
