/*
 * Immutable value for a watch's connection state, identity, signal strength, model, firmware and
 * address, with EMPTY as the placeholder: disconnected, rssi -1 and empty strings.
 */
package unnamed;

import java.util.Objects;

public final class WatchDeviceInfo extends GeneralUtils {
	public static final WatchDeviceInfo EMPTY = new WatchDeviceInfo(false, "", "", -1, "", "", "");
	public final boolean connected;
	public final String deviceId;
	public final String name;
	public final int rssi;
	public final String model;
	public final String firmwareVersion;
	public final String address;

	public WatchDeviceInfo(boolean connected, String deviceId, String name, int rssi, String model, String firmwareVersion, String address) {
		this.connected = connected;
		this.deviceId = deviceId;
		this.name = name;
		this.rssi = rssi;
		this.model = model;
		this.firmwareVersion = firmwareVersion;
		this.address = address;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof WatchDeviceInfo))
			return false;
		WatchDeviceInfo other = (WatchDeviceInfo) obj;
		// deviceId is compared with a direct equals, so it must be non-null; the other strings may
		// be null because Objects.equals handles that.
		return connected == other.connected && rssi == other.rssi && deviceId.equals(other.deviceId) && Objects.equals(name, other.name) && Objects.equals(model, other.model) && Objects.equals(firmwareVersion, other.firmwareVersion) && Objects.equals(address, other.address);
	}

	@Override
	public final int hashCode() {
		// Hashes exactly the fields equals compares, so equal instances always hash alike; a null
		// deviceId throws here as well.
		int result = Boolean.hashCode(connected);
		result = 31 * result + rssi;
		result = 31 * result + deviceId.hashCode();
		result = 31 * result + Objects.hashCode(name);
		result = 31 * result + Objects.hashCode(model);
		result = 31 * result + Objects.hashCode(firmwareVersion);
		result = 31 * result + Objects.hashCode(address);
		return result;
	}

	@Override
	public final String toString() {
		// Only the connected flag is printed, so unequal instances can produce the same text.
		return "WatchDeviceInfo(connected=" + connected + ")";
	}
}
