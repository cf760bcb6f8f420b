/*
 * Stand-in for the health app's record of one paired device. Kept: its identify (the MAC), name,
 * expand-capability hex string, whether it is the main device and whether it is connected.
 */
package com.huawei.health.devicemgr.business.entity;

public class DeviceInfo {
    private final String identify;
    private final String name;
    private final String expandCapability;
    public volatile boolean connected;

    public DeviceInfo(String identify, String name, String expandCapability, boolean connected) {
        this.identify = identify;
        this.name = name;
        this.expandCapability = expandCapability;
        this.connected = connected;
    }

    public String getDeviceIdentify() {
        return identify;
    }

    public String getDeviceName() {
        return name;
    }

    public String getExpandCapability() {
        return expandCapability;
    }
}
