/*
 * Stand-in for the health app's device-list query mode. Kept: the three modes the module asks
 * for (the connected main watch, any connected device, the active main device).
 */
package com.huawei.health.devicemgr.api.constant;

public enum HwGetDevicesMode {
    CONNECTED_MAIN_DEVICES,
    CONNECTED_DEVICES,
    ACTIVE_MAIN_DEVICES
}
