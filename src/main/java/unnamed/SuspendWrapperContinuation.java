/*
 * Resumes AppUiController.runSequence after a suspension. It keeps the resumed value in result,
 * sets the sign bit of stateBits, and re-enters runSequence with false and itself.
 */
package unnamed;

public final class SuspendWrapperContinuation extends SuspendFunctionFrame {
    public final AppUiController owner;

    public int stateBits;

    public int stateIndex;

    public Object result;

    public SuspendWrapperContinuation(AppUiController obj, SuspendFunctionFrame continuation) {
        super(continuation);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.runSequence(false, this);
    }
}
