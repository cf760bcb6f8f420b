/*
 * A composed modifier factory (modifier, composer, changed). Kind 4: a text field's selection
 * magnifier over sourceCenter (where the magnifier points) and onSizeChanged (its size); the
 * stand-in host shows no magnifier, so the modifier is handed on as it is. Kind 7 is a content
 * lambda (scope, composer, changed): the radio mark of a watch image shape option, checked
 * while the shape state (second) holds the option (first); the stand-in shows it as a checkbox,
 * and checking it chooses the option.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ModeItemContent implements TripleFunction {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ModeItemContent(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object apply(Object modifier, Object composer, Object changed) {
        if (kind == 7) {
            ValueSetter shape = (ValueSetter) second;
            LeafElements.emitCheckbox((Composer) composer, null, shape.getValue() == first, true, checked -> {
                shape.setValue(first);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }
        return modifier;
    }
}
