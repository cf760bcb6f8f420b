/*
 * Adapters from the components' callbacks to the element callbacks of LeafElements: a click
 * action (a ValueProvider called for its effect) becomes a Function0, a Function1 change handler
 * is handed on as it is.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class LeafCalls {
    private LeafCalls() {
    }

    /** The click as a Function0, or null for no action. */
    static Function0 click(ValueProvider action) {
        if (action == null) {
            return null;
        }
        return () -> {
            action.value();
            return Unit.INSTANCE;
        };
    }
}
