/*
 * Writes newValue into holder only when its b range or its c field differs from the holder's
 * current value, so an unchanged value is never written back.
 */
package unnamed;

import kotlin.Unit;

public final class StateSyncAction implements ValueProvider {
    public final byte mode;
    public final eg2 newValue;
    public final ValueSetter holder;

    public StateSyncAction(eg2 textFieldValue, ValueSetter valueSetter, byte mode) {
        this.mode = mode;
        this.newValue = textFieldValue;
        this.holder = valueSetter;
    }

    @Override
    public final Object value() {
        byte b = this.mode;
        ValueSetter valueSetter = this.holder;
        eg2 textFieldValue = this.newValue;
        // Mode 0 and every other mode run the same comparison. getValue is read fresh for each
        // field, and the result is always Unit.
        switch (b) {
            case 0:
                if (!PackedTextRange.areEqual(textFieldValue.b, ((eg2) valueSetter.getValue()).b) || !ObjectsUtil.areEqual(textFieldValue.c, ((eg2) valueSetter.getValue()).c)) {
                    valueSetter.setValue(textFieldValue);
                    break;
                }
                break;
            default:
                if (!PackedTextRange.areEqual(textFieldValue.b, ((eg2) valueSetter.getValue()).b) || !ObjectsUtil.areEqual(textFieldValue.c, ((eg2) valueSetter.getValue()).c)) {
                    valueSetter.setValue(textFieldValue);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
