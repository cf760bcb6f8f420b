/*
 * Suspend block over a pointer input scope and a text field's NodeManager (kind 10: the field's
 * taps and long presses, started by MultiStepSuspendLambda kind 0 beside the handle's drag
 * collector). In the toolkit stand-in no pointer events are delivered to a pointer input scope, so
 * the block ends at once.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SharedSuspendLambda extends SuspendLambda implements Function2 {
    public final PointerInputScope pointerScope;
    public final NodeManager nodeManager;
    public final byte kind;

    public SharedSuspendLambda(PointerInputScope pointerScope, NodeManager nodeManager, Continuation completion, byte kind) {
        super(2, completion);
        this.pointerScope = pointerScope;
        this.nodeManager = nodeManager;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SharedSuspendLambda) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new SharedSuspendLambda(pointerScope, nodeManager, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        WatchLinkUtils.throwIfFailure(result);
        return Unit.INSTANCE;
    }
}
