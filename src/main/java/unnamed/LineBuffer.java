/*
 * The undo history of a text field (its key input's undo manager): the values the field had
 * before each edit, so Ctrl+Z steps back and Ctrl+Shift+Z / Ctrl+Y steps forward again. A new edit
 * after undoing drops the values that were undone. The history keeps the last 100 values.
 */
package unnamed;

import java.util.ArrayDeque;

public final class LineBuffer {
    public static final int MAX_ENTRIES = 100;

    private final ArrayDeque<TextFieldValue> undoStack = new ArrayDeque<>();
    private final ArrayDeque<TextFieldValue> redoStack = new ArrayDeque<>();

    /** Records the value the field had before an edit. */
    public void snapshot(TextFieldValue before) {
        undoStack.push(before);
        if (undoStack.size() > MAX_ENTRIES) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    /** The value before the last edit (current goes to the redo side), or null when none. */
    public TextFieldValue undo(TextFieldValue current) {
        TextFieldValue previous = undoStack.poll();
        if (previous != null) {
            redoStack.push(current);
        }
        return previous;
    }

    /** The value the last undo left, or null when nothing was undone. */
    public TextFieldValue redo(TextFieldValue current) {
        TextFieldValue next = redoStack.poll();
        if (next != null) {
            undoStack.push(current);
        }
        return next;
    }
}
