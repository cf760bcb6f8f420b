/*
 * Continuation frame for HealthSyncUtils.animateChildrenSuspend. invokeSuspend stores the incoming
 * result, sets the sign bit of stateBits, and calls that function again with this frame.
 */
package unnamed;

public final class RestartingContinuation extends SuspendFunctionFrame {
    public CoroutineOwner parentScope;
    public FlowState nextFlow;
    public Object resultValue;
    public int stateBits;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return HealthSyncUtils.animateChildrenSuspend(null, null, this);
    }

    public RestartingContinuation(lw continuation) {
        super(continuation);
    }
}
