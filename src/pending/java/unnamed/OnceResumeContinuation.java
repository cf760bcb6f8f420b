/*
 * Wraps a continuation so that it is resumed at most once. result starts as COROUTINE_SUSPENDED,
 * and the first resumeWith swaps it to RESUMED by CAS and forwards the outcome. Later calls log
 * Already resumed and drop their outcome. Context and caller frame come straight from the
 * delegate.
 */
package unnamed;

public final class OnceResumeContinuation implements Continuation, CoroutineStackFrame {
    public final Continuation delegate;
    private volatile Object result;

    /**
     * Field offset of result, computed once so Unsafe can compare-and-swap it; a failure during
     * class initialisation is rethrown unchecked.
     */
    public static final long RESULT_OFFSET;

    static {
        try {
            RESULT_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(
                    OnceResumeContinuation.class.getDeclaredField("result"));
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public OnceResumeContinuation(Continuation continuation) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        this.delegate = continuation;
        this.result = suspended;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final AppScope getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object outcome) {
        while (true) {
            Object current = result;
            CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
            if (current == undecided) {
                // If the state is UNDECIDED, the outcome is stored in result instead of being
                // forwarded; a lost CAS loops to read the new state.
                if (UnsafeAccess.unsafe.compareAndSwapObject(this, RESULT_OFFSET, undecided, outcome)) {
                    return;
                }
            } else {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (current != suspended) {
                    StateErrorReporter.error("Already resumed");
                    return;
                }
                CoroutineSingletons resumed = CoroutineSingletons.RESUMED;
                // Only the thread that wins this CAS forwards to the delegate, so concurrent
                // resumes cannot both deliver.
                if (UnsafeAccess.unsafe.compareAndSwapObject(this, RESULT_OFFSET, suspended, resumed)) {
                    this.delegate.resumeWith(outcome);
                    return;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
