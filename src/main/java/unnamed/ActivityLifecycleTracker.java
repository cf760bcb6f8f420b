/*
 * Monitor-guarded tracker of activity sets and lifecycle flags; every method locks on this
 * instance. The sets use identity, so activities match by reference and not by equals.
 * deadlineNanos only counts up by one on each state change.
 */
package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class ActivityLifecycleTracker {
    public boolean cancelled;
    public long deadlineNanos;
    public final Set finishingActivities;
    public boolean paused;
    public final Set resumedActivities;
    public boolean started;
    public final Set startedActivities;
    public boolean stopped;

    public ActivityLifecycleTracker() {
        super();
        this.startedActivities = Collections.newSetFromMap(new IdentityHashMap<>());
        this.resumedActivities = Collections.newSetFromMap(new IdentityHashMap<>());
        this.finishingActivities = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /**
     * Returns -1 unless start has happened and hasActiveWork is false.
     */
    public final synchronized long getDeadline() {
        if(this.started && !this.hasActiveWork()) {
            return this.deadlineNanos;
        }

        return -1;
    }

    /**
     * Unlike hasActiveWork, this ignores the cancelled flag.
     */
    public final synchronized boolean isIdle() {
        boolean z;
        if(!this.paused && this.startedActivities.isEmpty() && this.resumedActivities.isEmpty() && this.finishingActivities.isEmpty()) {
            z = true;
        }
        else {
            z =  false;
        }

        return z;
    }

    public final boolean tryStart(boolean cancelled) {
        synchronized (this) {
            // Only the first call succeeds; every later call returns false and leaves the flags
            // and the counter unchanged.
            if(started) {
                return false;
            }
            started = true;
            this.cancelled = cancelled;
            deadlineNanos++;
            return true;
        }
    }

    public final synchronized boolean isRunning() {
      return !stopped;
    }

    public final boolean tryFinishActivity(Activity activity) {
        synchronized (this) {
            // An activity is marked as finishing only if it is already in the started or resumed
            // set; otherwise nothing changes.
            if(startedActivities.contains(activity) || resumedActivities.contains(activity)) {
                finishingActivities.add(activity);
                deadlineNanos++;
                return true;
            }
        }
        return false;
    }

    public final synchronized boolean hasActiveWork() {
        if(!cancelled && !paused && startedActivities.isEmpty() && resumedActivities.isEmpty()) {
            if(this.finishingActivities.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets stopped, so isRunning returns false from then on, and moves the activity from the
     * resumed set into the started set.
     */
    public final synchronized void onActivityResumed(Activity activity) {
        stopped = true;
        started = true;
        resumedActivities.remove(activity);
        startedActivities.add(activity);
        deadlineNanos++;
    }
}
