/*
 * Stand-in for the My Devices SDK's device record (host com.heytap.health): kept is its id.
 */
package com.oplus.mydevices.sdk.device;

public class DeviceInfo {
    private final String deviceId;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
