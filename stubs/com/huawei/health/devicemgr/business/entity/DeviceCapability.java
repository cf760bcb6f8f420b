/*
 * Stand-in for the health app's capability record of one watch: whether it syncs Wi-Fi.
 */
package com.huawei.health.devicemgr.business.entity;

public class DeviceCapability {
    private final boolean supportSyncWifi;

    public DeviceCapability(boolean supportSyncWifi) {
        this.supportSyncWifi = supportSyncWifi;
    }

    public boolean isSupportSyncWifi() {
        return supportSyncWifi;
    }
}
