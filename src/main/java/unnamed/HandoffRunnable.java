/*
 * Runs one of two delayed handoffs, chosen by the constructor that set mode: forwarding a live
 * event for a reminder scheduler, or refreshing a package's health icon. Each carries a long that
 * must still match the owner's state when the task runs, so a task made stale by later scheduling
 * does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

public final class HandoffRunnable implements Runnable {
    public final byte mode;
    public final Object owner;
    public final long timestamp;
    public final Object target;

    public HandoffRunnable(ReminderScheduler owner, long timestamp, LiveWindowPayload target) {
        this.mode = 0;
        this.owner = owner;
        this.timestamp = timestamp;
        this.target = target;
    }

    public HandoffRunnable(HealthIconSync owner, String target, long timestamp) {
        this.mode = 1;
        this.owner = owner;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ReminderScheduler reminderScheduler = (ReminderScheduler) this.owner;
                long token = this.timestamp;
                LiveWindowPayload liveWindowPayload = (LiveWindowPayload) this.target;
                // The token must still be current in the scheduler's timers. The intent carries it
                // as an extra together with the callback binder, and a failed dispatch cancels the
                // entry under the same token.
                if (reminderScheduler.timers.containsEntry(token)) {
                    try {
                        Intent extras = WatchLinkUtils2.buildLiveEventIntent(liveWindowPayload).putExtra("liveHandoffToken", token);
                        Bundle bundle = new Bundle();
                        bundle.putBinder("liveHandoff", reminderScheduler.callback);
                        extras.putExtras(bundle);
                        TimeWindows.dispatch(reminderScheduler.context, extras);
                        return;
                    } catch (RuntimeException e) {
                        Logger.b("DAEMON_LIVE_FORWARD", e);
                        reminderScheduler.cancelById(token);
                        return;
                    }
                }
                return;
            }
            default: {
                HealthIconSync healthIconSync = (HealthIconSync) this.owner;
                String packageName = (String) this.target;
                long generation = this.timestamp;
                // The work runs under the owner's monitor, and only while sync is enabled, ready
                // and still on the generation captured when the task was scheduled.
                synchronized (healthIconSync) {
                    if (healthIconSync.enabled && healthIconSync.ready && healthIconSync.generation == generation) {
                        healthIconSync.pendingTasks.remove(packageName);
                        boolean triggered = false;
                        try {
                            // getApplicationInfo throws when the package is not installed, which
                            // sends control to the catch before the set is changed.
                            healthIconSync.context.getPackageManager().getApplicationInfo(packageName, 0);
                            // On both success and failure, scheduledSymbols is replaced with a new
                            // copy rather than changed in place.
                            HashSet hashSet = new HashSet(healthIconSync.scheduledSymbols);
                            hashSet.add(packageName);
                            healthIconSync.scheduledSymbols = CollectionFactory.copySet(hashSet);
                            // The singleton comes from invoking a static no-argument method, and
                            // it is then notified with the package name.
                            healthIconSync.notifyMethod.invoke(healthIconSync.singletonMethod.invoke(null, null), packageName);
                            triggered = true;
                        } catch (Exception | LinkageError ignored) {
                            HashSet hashSet2 = new HashSet(healthIconSync.scheduledSymbols);
                            hashSet2.remove(packageName);
                            HashSet copy = new HashSet(hashSet2.size());
                            for (Object item : hashSet2) {
                                Objects.requireNonNull(item);
                                copy.add(item);
                            }
                            healthIconSync.scheduledSymbols = Collections.unmodifiableSet(copy);
                        }
                        // Every attempt, triggered or failed, is recorded against the monotonic
                        // elapsed-realtime clock.
                        healthIconSync.rateLimiter.markResult(SystemClock.elapsedRealtime(), packageName, triggered);
                        StringBuilder sb = new StringBuilder();
                        sb.append("HEALTH_LIVE_ICON_SYNC result=");
                        sb.append(triggered ? "TRIGGERED" : "FAILED");
                        Logger.e(sb.toString(), Log.INFO);
                    }
                }
                return;
            }
        }
    }
}
