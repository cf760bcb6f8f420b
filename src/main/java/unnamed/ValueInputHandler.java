/*
 * Change handler of a numeric setting's text input: the typed text becomes the input's state and
 * any earlier range message is cleared, so the card shows what was typed until it is saved. kind
 * is the tag of the card the handler belongs to.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueInputHandler implements Function1<Object, Unit> {
    public final ValueSetter inputState;
    public final ValueSetter errorState;
    public final byte kind;

    public ValueInputHandler(ValueSetter inputState, ValueSetter errorState, byte kind) {
        this.inputState = inputState;
        this.errorState = errorState;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object text) {
        inputState.setValue(text);
        errorState.setValue(null);
        return Unit.INSTANCE;
    }
}
