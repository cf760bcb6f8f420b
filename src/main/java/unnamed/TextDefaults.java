/*
 * Default layer block for placements that ask for one without giving it: it leaves the layer as
 * it is.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextDefaults {
    public static final Function1 defaultPadding = layer -> Unit.INSTANCE;

    private TextDefaults() {
    }
}
