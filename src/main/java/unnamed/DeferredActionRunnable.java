/*
 * A task handed to an executor, chosen by kind. Kind 23 runs a request's task while the request's
 * slot is held: a failure goes to the request's error reporter, and the slot (the AtomicBoolean
 * the caller claimed with compareAndSet) is released when the task ends either way. Other kinds
 * whose first object is a DeferredActionHost are its work (WatchLinkReceiver kinds 11, 14, 16;
 * WorkServiceCleaner 13; BackgroundReleaseQueue 15; ClockServiceHook 4, a phone stop of a ring;
 * WatchPanelHook 22, a shown panel's icon).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class DeferredActionRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public DeferredActionRunnable(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 23 && first instanceof DeferredActionHost) {
            ((DeferredActionHost) first).runDeferred(kind, second, third);
            return;
        }
        AtomicBoolean slot = (AtomicBoolean) second;
        try {
            ((Runnable) first).run();
        } catch (Throwable error) {
            ((Consumer<Throwable>) third).accept(error);
        } finally {
            slot.set(false);
        }
    }
}
