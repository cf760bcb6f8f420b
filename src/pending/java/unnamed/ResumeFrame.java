/*
 * Continuation frame that records the value it is resumed with and hands itself back to
 * owner.resume.
 */
package unnamed;

public final class ResumeFrame extends SuspendFunctionFrame {
    public final DelegatingDensity owner;
    public Object pendingValue;
    public int flags;

    public ResumeFrame(DelegatingDensity coroutineOwner, SuspendFunctionFrame repeatFun) {
        super(repeatFun);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object newValue) {
        this.pendingValue = newValue;
        // Sets the sign bit of flags on every resume, before owner.resume receives this frame.
        this.flags |= 0x80000000;
        return this.owner.resume(this);
    }
}
