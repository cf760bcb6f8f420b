/*
 * The callback a text field hands to its input session for edits: invoke passes the edit on to
 * handler and returns what handler returns.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OnEditCommand implements Function1 {
    public final Function1 handler;

    public OnEditCommand(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object edit) {
        return handler.invoke(edit);
    }
}
