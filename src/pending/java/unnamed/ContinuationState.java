/*
 * Continuation frame for a suspending ChannelFactory.runSuspend call that keeps the receiver,
 * block and last result, and on resume re-enters runSuspend with itself so the call continues.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContinuationState extends SuspendFunctionFrame {
    public CoroutineOwner receiver;
    public Function1 block;
    public Object result;
    public int stateFlags;

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored before re-entry so runSuspend can read it back from this
        // frame.
        this.result = result;
        // the sign bit marks a resumed call
        this.stateFlags |= Integer.MIN_VALUE;
        return ChannelFactory.runSuspend(null, 0L, null, this);
    }

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }
}
