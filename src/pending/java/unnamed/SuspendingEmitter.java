/*
 * Passes each emitted value with its continuation to scope.i.c, and returns COROUTINE_SUSPENDED
 * unchanged so the caller suspends, or Unit otherwise.
 */
package unnamed;

import kotlin.Unit;

public final class SuspendingEmitter implements vb0 {
    public final qu1 scope;

    public SuspendingEmitter(qu1 scope) {
        this.scope = scope;
    }

    @Override
    public final Object g(Object value, lw continuation) {
        Object result = this.scope.i.c(continuation, value);
        return result == rx.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
