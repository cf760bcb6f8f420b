/*
 * One package in HealthIconSync's rate table: attempts made, when the next may start (elapsed
 * realtime), whether one is under way, and whether the package is done (its icon was synced).
 */
package unnamed;

public final class RateEntry {
    public final int attempts;
    public final long retryAt;
    public final boolean pending;
    public final boolean blocked;

    public RateEntry(int attempts, long retryAt, boolean pending, boolean blocked) {
        this.attempts = attempts;
        this.retryAt = retryAt;
        this.pending = pending;
        this.blocked = blocked;
    }
}
