/*
 * Small callbacks chosen by kind. Kinds 19 to 22 are the placeholder edit and keyboard-action
 * callbacks of InputMethodAdapter while no text field is attached: they take the edit or action
 * and do nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutPlacer implements Function1 {
    public final byte kind;

    public LayoutPlacer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 19:
            case 20:
            case 21:
            case 22:
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("LayoutPlacer kind " + kind);
        }
    }
}
