/*
 * Stores the resumed value, sets the sign bit of flags, and re-enters CardBroadcaster.broadcast
 * passing itself as the continuation.
 */
package unnamed;

public final class ResumableContinuation3 extends SuspendFunctionFrame {
    public Object result;
    public ShaderRef source;
    public int flags;

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.flags |= 0x80000000;
        return CardBroadcaster.broadcast(0L, null, this);
    }

    public ResumableContinuation3(SuspendCallback continuation) {
        super(continuation);
    }
}
