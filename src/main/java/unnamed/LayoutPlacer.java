/*
 * Small callbacks chosen by kind. Kinds 19 to 22 are the placeholder edit and keyboard-action
 * callbacks of InputMethodAdapter while no text field is attached: they take the edit or action
 * and do nothing. Kind 13 is ColorTints.TextField's default text-layout callback (does nothing),
 * 14 and 15 the semantics and layer blocks of its trailing icon, which the stand-in keeps but never
 * runs (it has no semantics tree or graphics layers).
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
            case 13:
            case 14:
            case 15:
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
