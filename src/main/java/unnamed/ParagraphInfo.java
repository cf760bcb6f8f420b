/*
 * Records one paragraph's place within a larger text: its character span, line span and vertical
 * bounds. mapRange shifts a packed range from paragraph-local to global offsets by adding
 * startIndex. clampIndex goes the other way, turning a global offset into a local one.
 */
package unnamed;

public final class ParagraphInfo {
    public final Paragraph paragraph;
    public final int startIndex;
    public final int endIndex;
    public final int startLineIndex;
    public final int endLineIndex;
    public final float top;
    public final float bottom;

    public ParagraphInfo(Paragraph paragraph, int startIndex, int endIndex, int startLineIndex, int endLineIndex, float top, float bottom) {
        this.paragraph = paragraph;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startLineIndex = startLineIndex;
        this.endLineIndex = endLineIndex;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * range packs its start in the high 32 bits and its end in the low 32 bits, and both halves
     * get startIndex added. Example: with startIndex 10, the pair (2, 5) becomes (12, 15). With
     * keepZero set, the zero range comes back unshifted.
     */
    public final long mapRange(long range, boolean keepZero) {
        if (keepZero) {
            long zero = PackedTextRange.ZERO;
            if (PackedTextRange.areEqual(range, zero)) {
                return zero;
            }
        }
        int defaultIndex = PackedTextRange.DEFAULT_INDEX;
        return MapUtils.pack(((int) (range >> 32)) + this.startIndex, ((int) (4294967295L & range)) + this.startIndex);
    }

    /**
     * Clamps the global index into the span and subtracts startIndex. Example: start 10, end 20:
     * index 25 gives 10, index 4 gives 0, index 13 gives 3.
     */
    public final int clampIndex(int index) {
        int start = this.startIndex;
        return ComposeHelpersKt.coerceInInt(index, start, this.endIndex) - start;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParagraphInfo)) {
            return false;
        }
        ParagraphInfo paragraphInfo = (ParagraphInfo) other;
        // paragraph compares by identity; the floats use Float.compare, so NaN equals NaN while
        // 0.0 and -0.0 differ.
        return this.paragraph == paragraphInfo.paragraph && this.startIndex == paragraphInfo.startIndex && this.endIndex == paragraphInfo.endIndex && this.startLineIndex == paragraphInfo.startLineIndex && this.endLineIndex == paragraphInfo.endLineIndex && Float.compare(this.top, paragraphInfo.top) == 0 && Float.compare(this.bottom, paragraphInfo.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + HashUtil.combineFloatHash(this.top, GeneralUtils.combineIntHash(this.endLineIndex, GeneralUtils.combineIntHash(this.startLineIndex, GeneralUtils.combineIntHash(this.endIndex, GeneralUtils.combineIntHash(this.startIndex, this.paragraph.hashCode() * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "ParagraphInfo(paragraph=" + this.paragraph + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", startLineIndex=" + this.startLineIndex + ", endLineIndex=" + this.endLineIndex + ", top=" + this.top + ", bottom=" + this.bottom + ')';
    }
}
