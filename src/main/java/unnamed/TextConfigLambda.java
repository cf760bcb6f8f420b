/*
 * The layer block of a text field's label (ColorTints.TextFieldLayout, kind 0): scales the label by
 * the provider's value about the given origin. The stand-in keeps layer blocks on the modifier and
 * never runs them (it has no graphics layers), so the block holds its inputs only.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextConfigLambda implements Function1 {
    public final ValueProvider scale;
    public final long origin;
    public final byte kind;

    public TextConfigLambda(ValueProvider scale, long origin, byte kind) {
        this.scale = scale;
        this.origin = origin;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object layer) {
        return Unit.INSTANCE;
    }
}
