/*
 * Immutable value for a Wi-Fi device: connection state, MAC, name and an optional cap241 flag.
 * EMPTY is the disconnected default, with empty strings and a null flag.
 */
package unnamed;

import java.util.Objects;

public final class WifiDeviceSnapshot extends GeneralUtils {
    public static final WifiDeviceSnapshot EMPTY = new WifiDeviceSnapshot(false, "", "", null);
    public final Boolean cap241;
    public final boolean connected;
    public final String deviceName;
    public final String mac;

    public WifiDeviceSnapshot(boolean z, String str, String str2, Boolean bool) {
        this.connected = z;
        this.mac = str;
        this.deviceName = str2;
        this.cap241 = bool;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof WifiDeviceSnapshot)) {
            return false;
        }
        WifiDeviceSnapshot wifiDeviceSnapshot = (WifiDeviceSnapshot) obj;
        // mac and deviceName must be non-null, because equals is called on them directly; cap241
        // is compared null-safely.
        return this.connected == wifiDeviceSnapshot.connected && this.mac.equals(wifiDeviceSnapshot.mac) && this.deviceName.equals(wifiDeviceSnapshot.deviceName) && Objects.equals(this.cap241, wifiDeviceSnapshot.cap241);
    }

    @Override
    public final int hashCode() {
        // The fields are folded together in a 31-based chain, and the null-safe hash of cap241 is
        // added last, so equal snapshots always hash alike.
        return Objects.hashCode(this.cap241) + HashUtil.combine(this.deviceName, HashUtil.combine(this.mac, Boolean.hashCode(this.connected) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The text omits mac and deviceName.
        return "WifiDeviceSnapshot(connected=" + this.connected + ", cap241=" + this.cap241 + ")";
    }
}
