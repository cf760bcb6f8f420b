/*
 * Guards a one-time hand-off between a single assigned ClockAlarmAction owner and whoever acquires
 * it, with every state change made under the object's monitor. tryAssign must run first to set the
 * owner. tryAcquire then succeeds at most once for that owner, and isActive reports whether a real
 * owner ever acquired.
 */
package unnamed;

public final class SingleOwnerLock {
    // Owner assigned by tryAssign
    public ClockAlarmAction current;
    // Set once a non-null owner has acquired the lock
    public boolean active;
    // Set once tryAcquire has succeeded
    public boolean acquired;
    // Acquired again while active with the current owner's key
    public boolean reusedSameKey;
    // Acquired again while active with a different key
    public boolean reusedOtherKey;
    public boolean finished;

    /**
     * Returns false if an owner is already set or acquisition has already happened, so a second
     * assignment never replaces the first.
     */
    public final boolean tryAssign(ClockAlarmAction target) {
        synchronized (this) {
            if (acquired || current != null) return false;
            current = target;
        }
        return true;
    }

    // Succeeds for a null owner, or for the assigned owner with its own key while not yet acquired
    public final boolean tryAcquire(ClockAlarmAction who, String key) {
        synchronized (this) {
            // The && terms group inside the ||, so a null caller succeeds even after acquisition.
            // A non-null caller must be the assigned owner, pass that owner's own action as key,
            // and arrive before any acquisition.
            if (who == null || who == current && key.equals(who.action) && !acquired) {
                if (active) {
                    // Reached only while active, which means current is non-null. The two flags
                    // record which kind of key this repeat acquisition carried.
                    if (key.equals(current.action)) reusedSameKey = true;
                    else reusedOtherKey = true;
                }

                acquired = true;
                if (who != null) active = true;
                return true;
            }
        }
        return false;
    }

    public final synchronized boolean isActive() {
        return active;
    }
}
