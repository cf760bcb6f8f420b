/*
 * What a text field's handles show: a range (Selection) or a single caret (Cursor).
 */
package unnamed;

public enum SelectionMode {
    Selection,
    Cursor
}
