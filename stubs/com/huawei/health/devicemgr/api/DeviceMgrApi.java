/*
 * Stand-in for the health app's device-manager API. Kept: getDeviceList(mode, parameter, caller),
 * answering from the paired devices it holds: the connected ones for the CONNECTED_* modes, all of
 * them for ACTIVE_MAIN_DEVICES.
 */
package com.huawei.health.devicemgr.api;

import com.huawei.health.devicemgr.api.constant.HwGetDevicesMode;
import com.huawei.health.devicemgr.business.entity.DeviceInfo;
import com.huawei.health.devicemgr.business.entity.HwGetDevicesParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceMgrApi {
    /** The paired devices. */
    public final List<DeviceInfo> devices = new CopyOnWriteArrayList<>();

    public List<DeviceInfo> getDeviceList(HwGetDevicesMode mode, HwGetDevicesParameter parameter, String caller) {
        List<DeviceInfo> out = new ArrayList<>();
        for (DeviceInfo device : devices) {
            if (mode == HwGetDevicesMode.ACTIVE_MAIN_DEVICES || device.connected) {
                out.add(device);
            }
        }
        return out;
    }
}
