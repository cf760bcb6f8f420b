/*
 * Keeps at most one pending callback on a scheduled executor, with the delay chosen by the
 * throttle policy from the clock's current time. reschedule cancels any pending run before
 * scheduling the next one; close cancels it and stops all future scheduling. Both methods are
 * synchronized, so pending and closed always change together.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.LongSupplier;

public final class RescheduleTimer implements AutoCloseable {

    public final RepeatThrottle policy;

    public final ScheduledThreadPoolExecutor executor;

    public final LongSupplier clock;

    public final Consumer callback;

    public ScheduledFuture pending;

    public boolean closed;

    public RescheduleTimer(RepeatThrottle policy, ScheduledThreadPoolExecutor executor, LongSupplier clock,
                    Consumer callback) {

        this.policy = policy;

        this.executor = executor;

        this.clock = clock;

        this.callback = callback;

    }

    public synchronized void reschedule() {

        Future current = pending;

        if (current != null) {

            // cancel(false) does not interrupt a run already in progress; it only prevents one
            // that has not started.
            current.cancel(false);

            pending = null;

        }

        if (closed) {

            return;

        }

        long delayMs = policy.nextDueDelay(clock.getAsLong());

        // A negative delay from the policy leaves nothing scheduled; zero schedules the task to
        // run as soon as possible.
        if (delayMs < 0L) {

            return;

        }

        pending = executor.schedule(new DispatchTask2(this, (byte) 25), delayMs, TimeUnit.MILLISECONDS);

    }

    @Override

    public synchronized void close() {

        closed = true;

        Future current = pending;

        if (current != null) {

            current.cancel(false);

            pending = null;

        }

    }

}
