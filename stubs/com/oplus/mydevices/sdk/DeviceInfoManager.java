/*
 * Stand-in for the My Devices SDK's device store inside OPPO Health (host com.heytap.health):
 * kept are add and update, which persist a device record (here in memory).
 */
package com.oplus.mydevices.sdk;

import com.oplus.mydevices.sdk.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoManager {
    /** The persisted devices, in write order. */
    public final List<DeviceInfo> stored = new ArrayList<>();

    public void add(DeviceInfo info) {
        stored.add(info);
    }

    public void update(DeviceInfo info) {
        stored.removeIf(d -> d.getDeviceId().equals(info.getDeviceId()));
        stored.add(info);
    }
}
