/*
 * Suspend block that collects a pointer input scope's drags for a drag observer (kind 0: the
 * NotificationSource of a text field's handle, started by MultiStepSuspendLambda kind 0). In the
 * toolkit stand-in no pointer events are delivered to a pointer input scope, so there is nothing
 * to hand on: the block ends at once.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CollectorLambda extends SuspendLambda implements Function2 {
    public final PointerInputScope pointerScope;
    public final NotificationSource observer;
    public final byte kind;

    public CollectorLambda(PointerInputScope pointerScope, NotificationSource observer, Continuation completion, byte kind) {
        super(2, completion);
        this.pointerScope = pointerScope;
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CollectorLambda) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new CollectorLambda(pointerScope, observer, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        WatchLinkUtils.throwIfFailure(result);
        return Unit.INSTANCE;
    }
}
