/*
 * Holds the saved state of a suspended `CardBroadcaster.dispatch` call so that the call can
 * resume.
 */
package unnamed;

public final class SuspendCallState extends SuspendFunctionFrame {
    public int state;
    public NotificationSource scopeHandle;
    public FrameClock jobHandle;
    public CoroutineOwner flowState;
    public long timestamp;
    public Object input;

    public SuspendCallState(lw completion) {
        super(completion);
    }

    @Override
    public final Object p(Object result) {
        this.input = result;
        // Setting the sign bit of `state` marks this frame as resuming before it re-enters
        // dispatch.
        this.state |= Integer.MIN_VALUE;
        return CardBroadcaster.dispatch((NotificationSource) null, (FrameClock) null, (CoroutineOwner) null, 0, this);
    }
}
