/*
 * The recovery state of NotificationListenerWatchdog: one recovery generation at a time
 * (scheduled, generation), its attempts and whether the listener confirmed it, the backoff
 * deadline (elapsedRealtime) before a new generation may start, whether recovery was released,
 * and the listener being tracked (held weakly). A task carries the generation it was made for and
 * runs only while that generation is still the current, scheduled one.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class BindingState {
    public WeakReference targetRef;
    public boolean released;
    public boolean scheduled;
    public boolean confirmed;
    public int attempts;
    public long deadline;
    public long generation;

    /** Ends the current generation: its scheduled tasks are no longer current. */
    public final synchronized void invalidate() {
        scheduled = false;
        generation++;
    }

    public final synchronized boolean isCurrent(long generation) {
        return scheduled && this.generation == generation;
    }
}
