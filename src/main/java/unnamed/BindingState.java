/*
 * The recovery state of NotificationListenerWatchdog: one recovery generation at a time
 * (scheduled, generation), its attempts and whether the listener confirmed it, the backoff
 * deadline (elapsedRealtime) before a new generation may start and the backoff that grows with
 * each failed generation, whether recovery was released, and the listener being tracked (held
 * weakly) with its connection state as its lifecycle hooks report it (ListenerLifecycleTask). A task carries
 * the generation it was made for and runs only while that generation is still the current,
 * scheduled one.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class BindingState {
    public WeakReference listenerRef;
    public boolean released;
    public boolean scheduled;
    public boolean confirmed;
    /** The tracked listener is connected; disconnected once it was destroyed. */
    public boolean connected;
    public boolean disconnected;
    public int attempts;
    public long deadline;
    public long backoffMillis;
    public long generation;

    /** Ends the current generation: its scheduled tasks are no longer current. */
    public final synchronized void invalidate() {
        scheduled = false;
        generation++;
    }

    public final synchronized boolean isCurrent(long generation) {
        return scheduled && this.generation == generation;
    }

    /**
     * The tracked listener lost its connection (destroyed: for good). True when that changed the
     * state; another listener than the tracked one changes nothing.
     */
    public final synchronized boolean bind(Object listener, boolean destroyed) {
        if (listenerRef.get() != listener) {
            return false;
        }
        boolean changed = connected || (destroyed && !disconnected);
        connected = false;
        if (destroyed) {
            disconnected = true;
        }
        if (changed) {
            onStateChanged();
        }
        return changed;
    }

    /** A connected listener needs no recovery; a lost one may be recovered again. */
    public final synchronized void onStateChanged() {
        confirmed = connected;
        released = connected;
    }
}
