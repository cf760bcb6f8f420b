/*
 * The watch's power state as the health app reports it: whether the watch is connected, its
 * battery level (negative when unknown), whether it is charging, and its name.
 */
package unnamed;

public final class PowerStateEvent {
    public final boolean connected;
    public final int batteryLevel;
    public final boolean charging;
    public final String deviceName;

    public PowerStateEvent(boolean connected, int batteryLevel, boolean charging, String deviceName) {
        this.connected = connected;
        this.batteryLevel = batteryLevel;
        this.charging = charging;
        this.deviceName = deviceName;
    }
}
