/*
 * Immutable editor state made of text, a packed selection range and an optional packed composition
 * range. The main constructor clamps both ranges to the text length. Every other construction
 * path, including copy and withText, therefore gets ranges that fit the text.
 */
package unnamed;

import java.util.Objects;

public final class TextFieldValue {
    public final Request text;
    public final long selection;
    public final PackedTextRange composition;

    public TextFieldValue(Request text, long selection, PackedTextRange composition) {
        int textLen = text.text.length();
        this.text = text;
        // The selection and composition are clamped against the length of the text being stored.
        this.selection = MapUtils.clampToLength(textLen, selection);
        PackedTextRange clamped = null;
        if (composition != null) {
            long compText = composition.packed;
            long clampedComposition = MapUtils.clampToLength(textLen, compText);
            clamped = new PackedTextRange(clampedComposition);
        }
        this.composition = clamped;
    }

    /**
     * Flag bits choose what comes from fieldValue: bit 1 keeps its text, bit 2 its selection and
     * bit 4 its composition. Without bit 4 the composition becomes null rather than coming from an
     * argument.
     */
    public static TextFieldValue copy(TextFieldValue fieldValue, Request text, long selection, int flags) {

        if ((flags & 1) != 0) text = fieldValue.text;
        if ((flags & 2) != 0) selection = fieldValue.selection;
        PackedTextRange comp = (flags & 4) != 0 ? fieldValue.composition : null;

        // Throws NullPointerException for a null fieldValue even when no flag caused a read from
        // it.
        Objects.requireNonNull(fieldValue);
        return new TextFieldValue(text, selection, comp);
    }
    public static TextFieldValue withText(TextFieldValue fieldValue, String newText) {
        long origSel = fieldValue.selection;
        PackedTextRange composition = fieldValue.composition;
        Objects.requireNonNull(fieldValue);
        // The selection and composition carry over and are clamped again to the new text's length.
        return new TextFieldValue(new Request(newText), origSel, composition);
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextFieldValue)) return false;
        TextFieldValue o = (TextFieldValue) other;
        // Compares the selection, then the composition, then the text, and returns at the first
        // difference.
        if (!PackedTextRange.areEqual(this.selection, o.selection)) return false;
        if (!ObjectsUtil.equal(this.composition, o.composition)) return false;
        return ObjectsUtil.equal(this.text, o.text);
    }
    @Override
    public final int hashCode() {
        int result = text.hashCode();
        result = result * 31;

        int textRangeHash = PackedTextRange.DEFAULT_INDEX;
        int selectionHash = GeneralUtils.combineLongHash(result, 31, this.selection);
        int compositionHash = this.composition != null
                ? Long.hashCode(this.composition.packed)
                : 0;
        // Combines the text hash with the selection. The composition adds the hash of its packed
        // value, or 0 when it is absent.
        return selectionHash + compositionHash;
    }
        @Override
    public final String toString() {
        String finalRange = PackedTextRange.toText(this.selection);
        return "TextFieldValue(text='" + this.text + "', selection=" + finalRange + ", composition=" + this.composition + ")";
            }

    public TextFieldValue(String textString, long textRange, int flags) {
        // Bit 1 replaces the text with an empty string, and bit 2 replaces the selection with
        // PackedTextRange.ZERO. The composition is always null.
        this(new Request((flags & 1) != 0 ? "" : textString),
                (flags & 2) != 0 ? PackedTextRange.ZERO : textRange,
                null);
    }
}
