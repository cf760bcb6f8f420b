/*
 * Checks the offsets an IntCodec (a text's offset mapping) returns: each mapped offset must lie
 * within the other text, from 0 to its length inclusive; a mapping outside it throws.
 */
package unnamed;

public final class IndexMath {
    private IndexMath() {
    }

    /** An original offset mapped to the shown text must fall in [0, shownLength]. */
    public static void checkEncoded(int encoded, int shownLength, int offset) {
        if (encoded < 0 || encoded > shownLength) {
            throw new IllegalStateException("OffsetMapping.originalToTransformed returned invalid mapping: " + offset + " -> " + encoded + " is not in range of transformed text [0, " + shownLength + "]");
        }
    }

    /** A shown offset mapped back to the original text must fall in [0, originalLength]. */
    public static void checkDecoded(int decoded, int originalLength, int offset) {
        if (decoded < 0 || decoded > originalLength) {
            throw new IllegalStateException("OffsetMapping.transformedToOriginal returned invalid mapping: " + offset + " -> " + decoded + " is not in range of original text [0, " + originalLength + "]");
        }
    }
}
