/*
 * Stand-in for OPPO Health's Application (host com.heytap.health): kept is that it runs as the
 * host's package, which the module's OPPO-only stores check (getPackageName), and that the host's
 * resources answer the view ids the module looks up by name (getIdentifier; here the sleep-day
 * card's rows and the device tab's rows, numbered like aapt ids).
 */
package com.heytap.health.application;

import android.app.Application;
import android.content.res.Resources;

import java.util.List;

public class HealthApplication extends Application {
    public static final String PACKAGE = "com.heytap.health";
    /** The host's view id names, in id order from 0x7f0a0001. */
    private static final List<String> VIEW_IDS = List.of(
            "tvDatumHeartRateTitle", "rvAverageSpo2", "tvAverageSpo2Value", "rvHrv", "tvHrvValue",
            "rvBreathRate", "tvBreathRateValue", "tv_from_phone", "rv_analyze",
            "tv_device_tip_device_name", "tv_device_tip_mode", "tv_device_tip_battery", "iv_device_battery",
            "iv_prominent_icon", "tv_prominent_vaule", "tv_device_more_right");
    private Resources hostResources;

    @Override
    public String getPackageName() {
        return PACKAGE;
    }

    @Override
    public Resources getResources() {
        if (hostResources == null) {
            Resources base = super.getResources();
            hostResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String defType, String defPackage) {
                    int index = VIEW_IDS.indexOf(name);
                    if (PACKAGE.equals(defPackage) && "id".equals(defType) && index >= 0) {
                        return 0x7f0a0001 + index;
                    }
                    return super.getIdentifier(name, defType, defPackage);
                }
            };
        }
        return hostResources;
    }
}
