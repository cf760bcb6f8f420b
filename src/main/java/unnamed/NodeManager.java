/*
 * Selection state of one text field (the toolkit's text-field selection manager). value is the
 * field's current value and onValueChange the field's callback: every selection change made here
 * goes out through onValueChange as a new TextFieldValue with the same text. handleMode says
 * whether the handles show nothing, a range or a caret; dragging and handleVisible whether a
 * selection drag goes on and whether the handles show.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NodeManager {
    public TextFieldValue value = new TextFieldValue("", PackedTextRange.ZERO, 4);
    public Function1 onValueChange = v -> Unit.INSTANCE;
    public SelectionMode handleMode;
    /** Whether a selection drag is going on. */
    public boolean dragging;
    /** Whether the selection handles (and their toolbar) show. */
    public boolean handleVisible;

    public final void setHandleMode(SelectionMode mode) {
        this.handleMode = mode;
    }

    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public final void setHandleVisible(boolean visible) {
        this.handleVisible = visible;
    }

    /** Puts the field's selection back to range, keeping the text. */
    public final void restoreSelection(PackedTextRange range) {
        setSelection(range.packed);
    }

    /**
     * Moves one end of the selection to the offset under position and returns the new range (start
     * in the high half, end in the low half). A new selection starts collapsed at that offset;
     * otherwise the start handle or the end handle moves and the other end stays. Word and
     * Paragraph widen the range to the word or paragraph bounds around both ends.
     */
    public final long updateSelection(PositionSource source, long position, boolean isStartOfSelection, boolean isStartHandle, AdjustmentRule adjustment, boolean isTouch, Object previous) {
        int offset = source.getOffsetForPosition(position, true);
        long current = value.selection;
        int start = (int) (current >> 32);
        int end = (int) current;
        if (isStartOfSelection) {
            start = offset;
            end = offset;
        } else if (isStartHandle) {
            start = offset;
        } else {
            end = offset;
        }
        if (adjustment == AdjustmentRule.Word || adjustment == AdjustmentRule.Paragraph) {
            String text = value.text.text;
            boolean paragraph = adjustment == AdjustmentRule.Paragraph;
            if (start <= end) {
                start = boundaryBefore(text, start, paragraph);
                end = boundaryAfter(text, end, paragraph);
            } else {
                start = boundaryAfter(text, start, paragraph);
                end = boundaryBefore(text, end, paragraph);
            }
        }
        long range = MapUtils.packRange(start, end);
        if (!PackedTextRange.areEqual(range, current)) {
            setSelection(range);
        }
        return range;
    }

    private void setSelection(long range) {
        TextFieldValue next = new TextFieldValue(value.text, range, value.composition);
        this.value = next;
        onValueChange.invoke(next);
    }

    /** A word ends at whitespace, a paragraph at a line break. */
    /**
     * Where the selection's start (true) or end handle stands, as a packed offset (DurationProvider
     * reads it). The stand-in lays out no text, so the position is unspecified (two NaNs).
     */
    public final long getDuration(boolean isStartHandle) {
        return 0x7FC000007FC00000L;
    }

    private static boolean isBreak(char c, boolean paragraph) {
        return paragraph ? c == '\n' : Character.isWhitespace(c);
    }

    private static int boundaryBefore(String text, int offset, boolean paragraph) {
        int i = Math.min(offset, text.length());
        while (i > 0 && !isBreak(text.charAt(i - 1), paragraph)) {
            i--;
        }
        return i;
    }

    private static int boundaryAfter(String text, int offset, boolean paragraph) {
        int i = Math.max(offset, 0);
        while (i < text.length() && !isBreak(text.charAt(i), paragraph)) {
            i++;
        }
        return i;
    }
}
