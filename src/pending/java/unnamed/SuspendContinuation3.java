/*
 * Continuation frame for ComposeScaffold.runScaffold: its fields hold that function's values
 * across suspension. invokeSuspend stores the resumed result and re-enters runScaffold with this
 * frame.
 */
package unnamed;

public final class SuspendContinuation3 extends SuspendFunctionFrame {
    public SpringSimulation owner;
    public SharedFlowImpl sharedFlow;
    public FrameClock sharedCollector;
    public CollectorState collectorState;
    public int i;
    public int j;
    public long offset;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed so the callee picks up its saved state
        this.label |= Integer.MIN_VALUE;
        return ComposeScaffold.runScaffold(null, 0, 0, null, this);
    }

    public SuspendContinuation3(Continuation continuation) {
        super(continuation);
    }
}
