/*
 * A Runnable around another task, chosen by kind. Kind 3 runs a transaction body (the host's Room
 * runInTransaction takes a Runnable; the body is a VoidAction).
 */
package unnamed;

public final class VoidActionRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public VoidActionRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((VoidAction) target).run();
    }
}
