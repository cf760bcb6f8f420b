/*
 * Continuation that carries frame, result and label between resumptions of the owner's
 * suspendInvoke. On resume it stores the result, sets the sign bit of label and re-enters
 * suspendInvoke with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends SuspendFunctionFrame {
    public Frame frame;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendContinuation2(SuspendOwner suspendOwner, SuspendFunctionFrame continuationImpl2) {
        super(continuationImpl2);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.suspendInvoke(null, this);
    }
}
