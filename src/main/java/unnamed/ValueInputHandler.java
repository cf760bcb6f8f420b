/*
 * Change handler of a numeric setting's text input: the typed text becomes the input's state and
 * any earlier range message is cleared (kind 8, the hours editor: its out-of-range flag is set
 * false), so the card shows what was typed until it is saved. kind is the tag of the card the
 * handler belongs to.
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
        // Kind 8 (the hours editor) keeps a Boolean flag where the others keep a message.
        errorState.setValue(kind == 8 ? Boolean.FALSE : null);
        return Unit.INSTANCE;
    }
}
