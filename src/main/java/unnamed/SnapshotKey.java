/*
 * One reading of the phone's battery that ChargeLimitTracker.evaluate judges: the plug type
 * (0 = unplugged), the BatteryManager status (1 unknown, 2 charging, 3 discharging, 4 not
 * charging, 5 full), the level in percent, the ColorOS charge limit (on or off, and its percent),
 * whether charging was stopped or suspended at the limit, and the three states in which no alert
 * is given: smart charging (suppressed), a snoozed reminder and bypass charging (disabled).
 */
package unnamed;

public final class SnapshotKey {
    public final int plugged;
    public final int status;
    public final int level;
    public final boolean limitEnabled;
    public final int limitPercent;
    public final boolean chargeStopped;
    public final boolean chargeSuspended;
    public final boolean suppressed;
    public final boolean snoozed;
    public final boolean disabled;

    public SnapshotKey(int plugged, int status, int level, boolean limitEnabled, int limitPercent, boolean chargeStopped,
            boolean chargeSuspended, boolean suppressed, boolean snoozed, boolean disabled) {
        this.plugged = plugged;
        this.status = status;
        this.level = level;
        this.limitEnabled = limitEnabled;
        this.limitPercent = limitPercent;
        this.chargeStopped = chargeStopped;
        this.chargeSuspended = chargeSuspended;
        this.suppressed = suppressed;
        this.snoozed = snoozed;
        this.disabled = disabled;
    }
}
