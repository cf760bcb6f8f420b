/*
 * Cancellation handle bound to its constructing thread, with one CAS-updated int state. cancel
 * moves running to interrupting, interrupts that thread, then marks interrupted. markResumed moves
 * running to resumed and runs cleanup, or, if cancel got there first, waits for the interrupt to
 * finish and clears the calling thread's interrupt flag.
 */
package unnamed;

import sun.misc.Unsafe;

// State values: 0 running, 1 resumed, 2 interrupting, 3 interrupted
public final class ParkingState extends AbstractContinuation {
    public static final long stateOffset;
    private volatile int _state$volatile;
    public Cancellable2 cleanup;
    /**
     * Captured at construction, so the object must be created on the thread that cancel should
     * interrupt.
     */
    public final Thread thread = Thread.currentThread();

    static {
        try {
            stateOffset = UnsafeHolder.UNSAFE.objectFieldOffset(ParkingState.class.getDeclaredField("_state$volatile"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwIllegalState(int i) {
        throw new IllegalStateException(("Illegal state " + i).toString());
    }

    @Override
    public final boolean isCancelling() {
        return true;
    }

    @Override
    public final void cancel(Throwable th) {
        Unsafe unsafe;
        long offset;
        int i;
        do {
            unsafe = UnsafeHolder.UNSAFE;
            offset = stateOffset;
            i = unsafe.getIntVolatile(this, offset);
            // Only a running state can be cancelled. A later cancel does nothing, and unknown
            // values throw IllegalStateException.
            if (i != 0) {
                if (i != 1 && i != 2 && i != 3) {
                    throwIllegalState(i);
                    throw null;
                }
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, stateOffset, i, 2));
        this.thread.interrupt();
        // State 3 is published only after interrupt(), so markResumed clears the flag only once
        // the interrupt has been delivered.
        unsafe.putIntVolatile(this, offset, 3);
    }

    public final void markResumed() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = stateOffset;
            int i = unsafe.getIntVolatile(this, offset);
            if (i != 0) {
                if (i != 2) {
                    if (i != 3) {
                        throwIllegalState(i);
                        throw null;
                    }
                    // Thread.interrupted() clears the calling thread's flag. This path skips
                    // cleanup, and a state of 1 throws, so resume may happen only once.
                    Thread.interrupted();
                    return;
                }
                // an interrupt is in progress; wait for it to finish
                continue;
            }
            if (unsafe.compareAndSwapInt(this, offset, i, 1)) {
                Cancellable2 cancellable2 = this.cleanup;
                if (cancellable2 != null) {
                    cancellable2.cancel();
                }
                return;
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
