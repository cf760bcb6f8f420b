/*
 * What a text field's handles show: nothing (None), a range (Selection) or a single caret (Cursor).
 */
package unnamed;

public enum SelectionMode {
    None,
    Selection,
    Cursor
}
