/*
 * Continuation that re-enters owner.execute with itself after a suspension.
 */
package unnamed;

public final class CoroutineStateMachine extends SuspendFunctionFrame {
    public final StateMachineOwner owner;
    public int state;
    public Object result;

    public CoroutineStateMachine(StateMachineOwner owner, SuspendFunctionFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and keeps its other bits before re-entering.
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
