/*
 * Toolkit stand-in: a text field's editing state; current() is its latest text layout result
 * (null until the field is laid out).
 */
package unnamed;

public class EditingState {
    public Object layoutResult;

    public Object current() {
        return layoutResult;
    }
}
