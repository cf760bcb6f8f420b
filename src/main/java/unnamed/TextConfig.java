/*
 * A text alignment passed boxed to a text composable (ColorTints' label): the toolkit's TextAlign
 * values, 1 left, 2 right, 3 center, 4 justify, 5 start, 6 end (ParagraphStyleHolder keeps the
 * same int). A value: equal when the alignment is.
 */
package unnamed;

public final class TextConfig {
    public final int value;

    public TextConfig(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextConfig && ((TextConfig) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
