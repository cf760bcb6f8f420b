/*
 * A text field's hardware-key handling (the modifier PhoneAlertContent kind 2 makes): process
 * takes one key event and answers whether it used it. On a key press it types the key's character
 * (after a dead key, the combined one), deletes backwards or forwards (the selection when there
 * is one), moves the cursor left, right, home or end (with Shift, extending the selection), selects
 * all (Ctrl+A), undoes and redoes (Ctrl+Z, Ctrl+Shift+Z or Ctrl+Y), and on Enter runs the field's
 * keyboard action when it is single-line, else types a line break. Edits need an editable field;
 * each is recorded in the undo history and handed to the field's value callback (the selection
 * manager's onValueChange). Keys it doesn't handle, and key releases, are left to others.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventProcessor {
    public final EditingState state;
    public final NodeManager manager;
    public final TextFieldValue value;
    public final boolean editable;
    public final boolean singleLine;
    public final InputSessionState session;
    public final IntCodec offsetMapping;
    public final LineBuffer undo;
    public final KeyInputBuffer keyCombiner;
    public final OnImeActionCallback onImeAction;
    public final int imeAction;

    public KeyEventProcessor(EditingState state, NodeManager manager, TextFieldValue value, boolean editable, boolean singleLine, InputSessionState session, IntCodec offsetMapping, LineBuffer undo, KeyInputBuffer keyCombiner, OnImeActionCallback onImeAction, int imeAction) {
        this.state = state;
        this.manager = manager;
        this.value = value;
        this.editable = editable;
        this.singleLine = singleLine;
        this.session = session;
        this.offsetMapping = offsetMapping;
        this.undo = undo;
        this.keyCombiner = keyCombiner;
        this.onImeAction = onImeAction;
        this.imeAction = imeAction;
    }

    public boolean process(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        String text = value.text.text;
        int anchor = (int) (value.selection >> 32);
        int focus = (int) value.selection;
        int start = Math.min(anchor, focus);
        int end = Math.max(anchor, focus);
        boolean shift = event.isShiftPressed();
        int keyCode = event.getKeyCode();
        if (event.isCtrlPressed()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_A:
                    return select(0, text.length());
                case KeyEvent.KEYCODE_Z:
                    return restore(shift ? undo.redo(value) : undo.undo(value));
                case KeyEvent.KEYCODE_Y:
                    return restore(undo.redo(value));
                default:
                    return false;
            }
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (singleLine) {
                    onImeAction.invoke(imeAction);
                    return true;
                }
                return replace(text, start, end, "\n");
            case KeyEvent.KEYCODE_DEL:
                if (start != end) {
                    return replace(text, start, end, "");
                }
                return start > 0 && replace(text, text.offsetByCodePoints(start, -1), start, "");
            case KeyEvent.KEYCODE_FORWARD_DEL:
                if (start != end) {
                    return replace(text, start, end, "");
                }
                return end < text.length() && replace(text, end, text.offsetByCodePoints(end, 1), "");
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!shift && start != end) {
                    return select(start, start);
                }
                return move(anchor, focus > 0 ? text.offsetByCodePoints(focus, -1) : 0, shift);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!shift && start != end) {
                    return select(end, end);
                }
                return move(anchor, focus < text.length() ? text.offsetByCodePoints(focus, 1) : text.length(), shift);
            case KeyEvent.KEYCODE_MOVE_HOME:
                return move(anchor, 0, shift);
            case KeyEvent.KEYCODE_MOVE_END:
                return move(anchor, text.length(), shift);
            default:
                break;
        }
        Integer typed = keyCombiner.consume(event);
        if (typed == null || (Character.isISOControl(typed) && !(typed == '\t' && !singleLine))) {
            return typed == null && (event.getUnicodeChar() & android.view.KeyCharacterMap.COMBINING_ACCENT) != 0;
        }
        return replace(text, start, end, new String(Character.toChars(typed)));
    }

    /** Moves the cursor to focus; with extend, the selection keeps its anchor. */
    private boolean move(int anchor, int focus, boolean extend) {
        return select(extend ? anchor : focus, focus);
    }

    private boolean select(int anchor, int focus) {
        session.resetCachedX();
        manager.onValueChange.invoke(new TextFieldValue(value.text, MapUtils.packRange(anchor, focus), null));
        return true;
    }

    private boolean replace(String text, int start, int end, String insert) {
        if (!editable) {
            return false;
        }
        session.resetCachedX();
        undo.snapshot(value);
        int cursor = start + insert.length();
        String edited = text.substring(0, start) + insert + text.substring(end);
        manager.onValueChange.invoke(new TextFieldValue(new Request(edited), MapUtils.packRange(cursor, cursor), null));
        return true;
    }

    private boolean restore(TextFieldValue restored) {
        if (restored == null || !editable) {
            return false;
        }
        session.resetCachedX();
        manager.onValueChange.invoke(restored);
        return true;
    }
}
