/*
 * Lifecycle state of an owner (activity, view), in the platform's order.
 */
package unnamed;

public enum LifecycleStage {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
