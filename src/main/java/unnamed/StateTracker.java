/*
 * The lifecycle of the process as a whole, counted over its activities: how many are started and
 * resumed, and whether ON_PAUSE and ON_STOP have been dispatched for the process since the counts
 * fell to zero. MainThreadTask kind 4 (run a moment after the last activity pauses) dispatches
 * them through observable.
 */
package unnamed;

public final class StateTracker implements StateSource {
    public int startedCount;
    public int resumedCount;
    /** ON_PAUSE was dispatched (nothing resumed). */
    public boolean paused = true;
    /** ON_STOP was dispatched (nothing started). */
    public boolean stopped = true;
    public final LifecycleDispatcher observable = new LifecycleDispatcher(this);

    @Override
    public OwnerLifecycle getState() {
        return observable;
    }
}
