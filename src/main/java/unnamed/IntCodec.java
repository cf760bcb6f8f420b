/*
 * Maps offsets between a text and the text a visual transformation shows (the toolkit's
 * OffsetMapping): encode goes from the original to the shown text, decode back.
 */
package unnamed;

public interface IntCodec {
    int encode(int offset);

    int decode(int offset);
}
