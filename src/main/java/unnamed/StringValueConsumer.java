/*
 * A Consumer that takes a String, stores it into one ValueSetter, and then sets a second
 * ValueSetter to false. All four kind branches do the same two steps in the same order, so kind
 * only tells instances apart.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringValueConsumer implements Consumer {
    public final byte kind;
    public final ValueSetter isEmpty;
    public final ValueSetter mutableState;

    /**
     * The parameter order differs from the field order: the value setter comes first and the flag
     * setter second.
     */
    public StringValueConsumer(ValueSetter mutableState, ValueSetter isEmpty, byte b) {
        this.kind = b;
        this.mutableState = mutableState;
        this.isEmpty = isEmpty;
    }

    @Override // java.util.function.Consumer
	public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ValueSetter valueState = this.mutableState;
                ValueSetter emptyState = this.isEmpty;
                // obj must be a String or null. Any other type throws ClassCastException before
                // either setter is touched.
                String str = (String) obj;
                valueState.setValue(str);
                // The flag is set to FALSE after every accepted value, whatever the string holds.
                emptyState.setValue(Boolean.FALSE);
                return;
            case 1:
                ValueSetter valueState1 = this.mutableState;
                ValueSetter emptyState1 = this.isEmpty;
                String str2 = (String) obj;
                valueState1.setValue(str2);
                emptyState1.setValue(Boolean.FALSE);
                return;
            case 2:
                ValueSetter valueState2 = this.mutableState;
                ValueSetter emptyState2 = this.isEmpty;
                String str3 = (String) obj;
                valueState2.setValue(str3);
                emptyState2.setValue(Boolean.FALSE);
                return;
            default:
                ValueSetter valueState3 = this.mutableState;
                ValueSetter emptyState3 = this.isEmpty;
                String str4 = (String) obj;
                valueState3.setValue(str4);
                emptyState3.setValue(Boolean.FALSE);
                return;
        }
    }
}
