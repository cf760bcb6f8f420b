/*
 * One entry of the work-pause journal that the health app's processes share (WorkPauseManager):
 * the boot it was written in (level), when it was written (timestamp, elapsedRealtimeNanos),
 * whether background work is paused (charging), the pid of the process that wrote it (cycles) and
 * that process's start (ownerStart, wall-clock ms). Entries are immutable; update hands back the
 * newer of this entry and a reported one.
 */
package unnamed;

public final class BatterySample {
    /** The entry before any journal was read: no boot, not paused, no owner. */
    public static final BatterySample EMPTY = new BatterySample(-1, 0L, false, 0, 0L);

    public final int level;
    public final long timestamp;
    public final boolean charging;
    public final int cycles;
    public final long ownerStart;

    public BatterySample(int level, long timestamp, boolean charging, int cycles, long ownerStart) {
        this.level = level;
        this.timestamp = timestamp;
        this.charging = charging;
        this.cycles = cycles;
        this.ownerStart = ownerStart;
    }

    /**
     * The reported entry when it is newer: written in another boot than this one, or later in the
     * same boot. A report without a boot (-1, the broadcast's default) is ignored; otherwise this
     * same instance comes back, which callers test by identity.
     */
    public BatterySample update(int boot, long event, boolean paused, int owner, long ownerStartMillis) {
        if (boot == -1 || (boot == level && event <= timestamp)) {
            return this;
        }
        return new BatterySample(boot, event, paused, owner, ownerStartMillis);
    }
}
