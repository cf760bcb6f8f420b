/*
 * Text being edited by an input method: the text, the selection and the composing region (-1 when
 * there is none).
 */
package unnamed;

public final class EditBuffer {
    public final StringBuilder text;
    public int selectionStart;
    public int selectionEnd;
    public int compositionStart = -1;
    public int compositionEnd = -1;

    public EditBuffer(String text, long selection) {
        this.text = new StringBuilder(text);
        this.selectionStart = SelectionRange.start(selection);
        this.selectionEnd = SelectionRange.end(selection);
    }

    /** The composing region, or null when nothing is being composed. */
    public SelectionRange composition() {
        return compositionStart < 0 ? null : new SelectionRange(MapUtils.packRange(compositionStart, compositionEnd));
    }
}
