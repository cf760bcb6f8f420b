/*
 * Stand-in for OPPO Health's device-tab list entry (host com.heytap.health): kept is the
 * constructor from the device record, which it wraps.
 */
package com.heytap.health.device.tab.bean;

import com.heytap.health.devicemanager.processor.bean.UserDeviceInfo;

public class WearableDevice {
    public final UserDeviceInfo device;

    public WearableDevice(UserDeviceInfo device) {
        this.device = device;
    }
}
