/*
 * Stand-in for the health app's plugin proxy, whose static accessor hands out the device-manager
 * API (one per process). Kept: that accessor only.
 */
package com.huawei.haf.bundle;

import com.huawei.health.devicemgr.api.DeviceMgrApi;

public class AppBundlePluginProxy {
    private static final DeviceMgrApi DEVICE_MGR = new DeviceMgrApi();

    public static DeviceMgrApi getDeviceMgrApi() {
        return DEVICE_MGR;
    }
}
