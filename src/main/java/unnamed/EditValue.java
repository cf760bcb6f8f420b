/*
 * A text field's value after an edit: the text, the packed selection and the composing region.
 */
package unnamed;

public final class EditValue {
    public final Request text;
    public final long selection;
    public final SelectionRange composition;

    public EditValue(Request text, long selection, SelectionRange composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }
}
