/*
 * Atomic state number of a cancellable job.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class StateCounter extends AtomicInteger {
    public StateCounter(int initial) {
        super(initial);
    }
}
