/*
 * Stand-in for the health app's device manager: it sends device commands to the connected watches
 * (kept here in the order sent, as the watch receives them) and answers capability queries from
 * the capabilities registered per device address. getInstance(Context) is the static factory the
 * module finds by its signature; there is one manager per process.
 */
package com.huawei.hwdevice.phoneprocess.framework.hwdevicemgr.dmsmanager;

import android.content.Context;

import com.huawei.datatype.DeviceCommand;
import com.huawei.health.devicemgr.business.entity.DeviceCapability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwDeviceMgrInterface {
    private static HwDeviceMgrInterface instance;

    /** Commands sent, oldest first. */
    public final List<DeviceCommand> sent = new ArrayList<>();
    /** Capabilities by device address. */
    public final Map<String, DeviceCapability> capabilities = new HashMap<>();

    public static synchronized HwDeviceMgrInterface getInstance(Context context) {
        if (instance == null) {
            instance = new HwDeviceMgrInterface();
        }
        return instance;
    }

    public void sendDeviceData(DeviceCommand command) {
        sent.add(command);
    }

    /** Capabilities of the device at address (all devices when address is empty). */
    public Map<String, DeviceCapability> queryDeviceCapability(int kind, String address, String module) {
        Map<String, DeviceCapability> result = new HashMap<>();
        for (Map.Entry<String, DeviceCapability> entry : capabilities.entrySet()) {
            if (address.isEmpty() || entry.getKey().equals(address)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
