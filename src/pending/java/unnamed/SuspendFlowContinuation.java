/*
 * Resumes PendingEventController.drainPending after a suspension. It stores the resumed value in
 * resultValue, sets the sign bit of stateBits, and calls drainPending again with itself.
 */
package unnamed;

public final class SuspendFlowContinuation extends SuspendFunctionFrame {
    public final PendingEventController host;

    public int stateBits;

    public Object resultValue;

    public SuspendFlowContinuation(PendingEventController obj, SuspendFunctionFrame continuation) {
        super(continuation);
        this.host = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.resultValue = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.drainPending(this);
    }
}
