/*
 * Wraps five AtomicReferenceFieldUpdater instances so queue nodes can be linked and their fields
 * swapped without locks. The two plain writes use lazySet, which orders the store but does not
 * force it to be seen at once. The three compare-and-set methods share one loop: they retry while
 * the field still holds the expected value and return false only once another thread has put a
 * different value there.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicQueueHelper extends ay0 {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater waiterUpdater;
    public final AtomicReferenceFieldUpdater itemUpdater;

    public AtomicQueueHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater itemUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.waiterUpdater = waiterUpdater;
        this.itemUpdater = itemUpdater;
    }

    @Override
    public final void K(q0 waiter, q0 oldNext) {
        // lazySet only orders this store after earlier writes; other threads may see the old next
        // link for a while.
        this.nextUpdater.lazySet(waiter, oldNext);
    }

    @Override
    public final void L(q0 receiver, Thread thread) {
        this.threadUpdater.lazySet(receiver, thread);
    }

    @Override
    public final boolean k(r0 receiver, n0 expected) {
        AtomicReferenceFieldUpdater updater = this.waiterUpdater;
        do {
            // The expected value is swapped for the shared constant n0.b rather than for a value
            // the caller passes in.
            if (updater.compareAndSet(receiver, expected, n0.b)) {
                return true;
            }
        } while (updater.get(receiver) == expected);
        return false;
    }

    @Override
    public final boolean l(r0 receiver, Object expected, Object updateTo) {
        AtomicReferenceFieldUpdater updater = this.itemUpdater;
        do {
            if (updater.compareAndSet(receiver, expected, updateTo)) {
                return true;
            }
        } while (updater.get(receiver) == expected);
        return false;
    }

    @Override
    public final boolean m(r0 receiver, q0 expected, q0 node) {
        AtomicReferenceFieldUpdater updater = this.headUpdater;
        do {
            if (updater.compareAndSet(receiver, expected, node)) {
                return true;
            }
        } while (updater.get(receiver) == expected);
        return false;
    }
}
