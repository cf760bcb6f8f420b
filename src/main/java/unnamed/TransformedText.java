/*
 * Text as a visual transformation shows it (for example masked for a password), with the mapping
 * between offsets in the original and in the shown text.
 */
package unnamed;

import java.util.Objects;

public final class TransformedText {
    public final Request text;
    public final Object offsetMapping;

    public TransformedText(Request text, Object offsetMapping) {
        this.text = text;
        this.offsetMapping = offsetMapping;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TransformedText)) {
            return false;
        }
        TransformedText o = (TransformedText) other;
        return Objects.equals(text, o.text) && Objects.equals(offsetMapping, o.offsetMapping);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text) * 31 + Objects.hashCode(offsetMapping);
    }
}
