/*
 * The watch as the device-space side shows it (MyDevicesCardHook's card, the native panel, the
 * battery overlay): its device id, name, address, whether it is connected, its battery level in
 * percent (-1 = unknown), whether it is charging and when this was last updated (wall-clock ms).
 * isValid holds for a device that can be shown: an id and a name, and a battery from -1 to 100.
 */
package unnamed;

public final class WatchCardInfo {
    public final String deviceId;
    public final String name;
    public final String mac;
    public final boolean connected;
    public final int battery;
    public final boolean charging;
    public final long updatedAt;

    public WatchCardInfo(String deviceId, String name, String mac, boolean connected, int battery, boolean charging, long updatedAt) {
        this.deviceId = deviceId;
        this.name = name;
        this.mac = mac;
        this.connected = connected;
        this.battery = battery;
        this.charging = charging;
        this.updatedAt = updatedAt;
    }

    public final boolean isValid() {
        return deviceId != null && !deviceId.isEmpty() && name != null && !name.isEmpty() && battery >= -1 && battery <= 100;
    }
}
