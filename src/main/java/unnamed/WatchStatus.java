/*
 * The watch's status as the health host last read it (WatchStatusCache.buildStatus): whether it is
 * ready, its status text, battery level (-1 unknown), whether it charges, and when it was read.
 * EMPTY stands for no status.
 */
package unnamed;

public final class WatchStatus {
    public static final WatchStatus EMPTY = new WatchStatus(false, "", -1, false, 0L);

    public final boolean ready;
    public final String statusText;
    public final int batteryLevel;
    public final boolean charging;
    public final long updatedAt;

    public WatchStatus(boolean ready, String statusText, int batteryLevel, boolean charging, long updatedAt) {
        this.ready = ready;
        this.statusText = statusText;
        this.batteryLevel = batteryLevel;
        this.charging = charging;
        this.updatedAt = updatedAt;
    }
}
