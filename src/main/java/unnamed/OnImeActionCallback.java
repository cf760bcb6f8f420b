/*
 * The callback a text field hands to its input session for keyboard actions (done, next, ...):
 * invoke passes the action on to handler and returns what handler returns.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OnImeActionCallback implements Function1 {
    public final Function1 handler;

    public OnImeActionCallback(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object action) {
        return handler.invoke(action);
    }
}
