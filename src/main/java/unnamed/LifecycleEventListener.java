/*
 * Told each lifecycle event of an owner (the runtime's LifecycleEventObserver); the source is the
 * owner whose lifecycle moved.
 */
package unnamed;

public interface LifecycleEventListener {
    void onStateChanged(StateSource source, LifecycleEvent event);
}
