/*
 * Holds DEFAULT, the transform that leaves a matrix unchanged: the text field's transform to the
 * root while no layout has been recorded.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImeAction {
    public static final Function1 DEFAULT = matrix -> Unit.INSTANCE;

    private ImeAction() {
    }
}
