/*
 * Holds the suspended locals of decayAnimateSuspend between resumptions; resume stores the result,
 * sets the label's sign bit as the re-entry marker, and calls back into that function with this
 * continuation.
 */
package unnamed;

public final class ResumeContinuation extends SuspendFunctionFrame {
    public CubicBezierEasing session;
    public ScaledValue scope;
    public Velocity handler;
    public float scale;
    public Object result;
    public int label;

    public ResumeContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return HealthSyncUtils2.decayAnimateSuspend(null, 0.0f, null, null, this);
    }
}
