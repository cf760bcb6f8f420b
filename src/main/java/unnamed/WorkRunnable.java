/*
 * A step of the watch's health app's background-work scheduler run on the purifier's worker
 * thread, chosen by kind, for a BackgroundWorkScheduler.
 * Kind 0, the pass: every queued operation still waiting is run once (its callback from
 * pendingCallbacks, in flight meanwhile). The work futures the host's WorkManager hands out during
 * the callback are collected on this thread (threadLocalState, which the work hooks fill) and
 * waited for, five seconds each; an operation that ran and whose futures all completed counts as
 * confirmed by the interceptor, any other outcome is retried with backoff (handleWorkAck).
 * Kinds 1 to 4 keep sensor_paused in step with the phone step sensor: the user stopped the
 * counter (1) or the sensor started normally (2), so nothing is to be restored; a start was
 * skipped while throttled (3: the logical counter, 4: another counter), so it is to be restarted
 * when throttling ends.
 * Kind 7, every minute while throttled: the placed widgets are looked at again and the workers of
 * widgets removed since are cancelled too.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class WorkRunnable implements Runnable {
    public final byte kind;
    public final BackgroundWorkScheduler scheduler;

    public WorkRunnable(BackgroundWorkScheduler scheduler, byte kind) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        BackgroundWorkScheduler s = scheduler;
        HealthPurifier host = s.host;
        if (host.closed) {
            return;
        }
        switch (kind) {
            case 0: {
                if (host.isWorkActive()) {
                    return;
                }
                WorkAckStore book = s.ackStore;
                ArrayList<TimedKey> due;
                synchronized (book) {
                    due = new ArrayList<>(book.pendingAcks.values());
                }
                for (TimedKey t : due) {
                    synchronized (book) {
                        if (book.pendingAcks.get(t.label) != t || book.inFlightAcks.containsKey(t.label)) {
                            continue;
                        }
                        book.pendingAcks.remove(t.label);
                        book.inFlightAcks.put(t.label, t);
                    }
                    ReflectiveAction callback = s.pendingCallbacks.get(t.label);
                    ArrayList<Object> futures = new ArrayList<>();
                    boolean done;
                    s.threadLocalState.set(futures);
                    try {
                        done = callback != null && host.runGuarded("WORK_OPERATION", callback);
                    } finally {
                        s.threadLocalState.remove();
                    }
                    for (Object future : futures) {
                        try {
                            ((Future<?>) future).get(5L, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            done = false;
                        }
                    }
                    s.handleWorkAck(t, done);
                }
                return;
            }
            case 1:
            case 2:
                if (host.sharedPrefs != null) {
                    host.sharedPrefs.edit().remove("sensor_paused").apply();
                }
                return;
            case 3:
            case 4:
                if (host.sharedPrefs != null) {
                    host.sharedPrefs.edit().putBoolean("sensor_paused", true).apply();
                }
                return;
            default: {
                if (!host.settings.throttlePeriodic) {
                    return;
                }
                s.refreshDisabledWidgets();
                for (Object entry : ActionMap.workerWidgets.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    if (s.disabledWidgets.contains(e.getValue())) {
                        s.cancelWork((String) e.getKey());
                    }
                }
            }
        }
    }
}
