/*
 * Indent of a paragraph's first line and of its other lines (packed text units); none is 0 sp for
 * both.
 */
package unnamed;

public final class TextIndentValue {
    public static final TextIndentValue none = new TextIndentValue(TextUnitKt.pack(0.0f, 1L << 32), TextUnitKt.pack(0.0f, 1L << 32));

    public final long firstLine;
    public final long restLine;

    public TextIndentValue(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }
}
