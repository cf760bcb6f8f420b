/*
 * The watch's status as the health host last read it (WatchStatusCache.buildStatus): whether it is
 * connected and ready, its status text, battery level (-1 unknown), whether it charges, when it was
 * read, and the watch's name (null when unknown). EMPTY stands for no status. The device-space card
 * and the control channel show it; BatteryAlertConsumer judges the watch's battery alerts from it.
 */
package unnamed;

public final class WatchStatus {
    public static final WatchStatus EMPTY = new WatchStatus(false, false, "", -1, false, 0L, null);

    public final boolean connected;
    public final boolean ready;
    public final String statusText;
    public final int batteryLevel;
    public final boolean charging;
    public final long updatedAt;
    public final String deviceName;

    public WatchStatus(boolean connected, boolean ready, String statusText, int batteryLevel, boolean charging, long updatedAt,
                       String deviceName) {
        this.connected = connected;
        this.ready = ready;
        this.statusText = statusText;
        this.batteryLevel = batteryLevel;
        this.charging = charging;
        this.updatedAt = updatedAt;
        this.deviceName = deviceName;
    }
}
