/*
 * A settings card's control callback, by kind. Kind 0 (a choice): hands its fixed value to the
 * card's handler, on a click (value()) or when its switch is turned on (invoke(true); turning it
 * off does nothing, one choice stays selected). Kind 1 (a save button): hands the text the card's
 * field holds now (target: the field's state) to the handler. Kind 2 (a text field's edit): keeps
 * the edited text in the field's state (target).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardAction implements ValueProvider, Function1 {
    public final Function1 handler;
    public final Object target;
    public final byte kind;

    public CardAction(Function1 handler, Object target, byte kind) {
        this.handler = handler;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object value() {
        switch (kind) {
            case 0:
                handler.invoke(target);
                break;
            case 1:
                handler.invoke(((ValueSetter) target).getValue());
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object argument) {
        if (kind == 2) {
            ((ValueSetter) target).setValue(argument);
        } else if (kind == 0 && Boolean.TRUE.equals(argument)) {
            handler.invoke(target);
        }
        return Unit.INSTANCE;
    }
}
