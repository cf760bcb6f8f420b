/*
 * Whether an owner is in the foreground: set on start and cleared on stop (LifecycleCallbacks).
 */
package unnamed;

public final class ForegroundState {
    public boolean isInForeground;
}
