/*
 * Writes newValue into holder only when its b range or its c field differs from the holder's
 * current value, so an unchanged value is never written back.
 */
package unnamed;

import kotlin.Unit;

public final class StateSyncAction implements ValueProvider {
    public final byte mode;
    public final TextFieldValue newValue;
    public final ValueSetter holder;

    public StateSyncAction(TextFieldValue textFieldValue, ValueSetter valueSetter, byte mode) {
        this.mode = mode;
        this.newValue = textFieldValue;
        this.holder = valueSetter;
    }

    @Override
    public final Object value() {
        byte b = this.mode;
        ValueSetter valueSetter = this.holder;
        TextFieldValue textFieldValue = this.newValue;
        // Mode 0 and every other mode run the same comparison. getValue is read fresh for each
        // field, and the result is always Unit.
        switch (b) {
            case 0:
                if (!PackedTextRange.areEqual(textFieldValue.selection, ((TextFieldValue) valueSetter.getValue()).selection) || !ObjectsUtil.areEqual(textFieldValue.composition, ((TextFieldValue) valueSetter.getValue()).composition)) {
                    valueSetter.setValue(textFieldValue);
                    break;
                }
                break;
            default:
                if (!PackedTextRange.areEqual(textFieldValue.selection, ((TextFieldValue) valueSetter.getValue()).selection) || !ObjectsUtil.areEqual(textFieldValue.composition, ((TextFieldValue) valueSetter.getValue()).composition)) {
                    valueSetter.setValue(textFieldValue);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
