/*
 * Stand-in for the health app's (com.huawei.health, :PhoneService) device status push manager,
 * which keeps each watch's charge state as the watch reports it. Kept: the charge put method by
 * the device's identify (its MAC), which logs a null identify and files the state in the one Map
 * field that DeviceStatusTarget finds.
 */
package com.huawei.hwdevice.phoneprocess.mgr.hwdevicestatusmgr;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HwDeviceStatusPushManager {
    /** Each watch's last charge state (1 = charging) by identify. */
    private static final Map<String, Integer> chargeMap = new ConcurrentHashMap<>();

    public void putChargeByIdentify(String identify, int charge) {
        if (identify == null) {
            Log.w("HwDeviceStatusPushManager", "putChargeByIdentify, identify is null");
            return;
        }
        chargeMap.put(identify, charge);
    }
}
