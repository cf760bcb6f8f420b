/*
 * The value filter of a text field (kind 7: ColorTints.TextField): an edit longer than the maximum
 * length is refused; otherwise the editor keeps it, and when its text differs from the field's
 * text, the text is stored and handed to the newest onValueChange.
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LabelFunction implements Function1 {
    public final Integer maxLength;
    public final ValueSetter editor;
    public final State text;
    public final State onValueChange;
    public final byte kind;

    public LabelFunction(Integer maxLength, ValueSetter editor, State text, State onValueChange, byte kind) {
        this.maxLength = maxLength;
        this.editor = editor;
        this.text = text;
        this.onValueChange = onValueChange;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object edit) {
        TextFieldValue value = (TextFieldValue) edit;
        String newText = value.text.text;
        if (maxLength != null && newText.length() > maxLength) {
            return Unit.INSTANCE;
        }
        editor.setValue(value);
        if (!newText.equals(text.getValue())) {
            ((ValueSetter) text).setValue(newText);
            ((Function1) onValueChange.getValue()).invoke(newText);
        }
        return Unit.INSTANCE;
    }
}
