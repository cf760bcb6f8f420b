/*
 * Stand-in for OPPO Health's Application (host com.heytap.health): kept is that it runs as the
 * host's package, which the module's OPPO-only stores check (getPackageName), and that the host's
 * resources answer the view ids and strings the module looks up by name (getIdentifier; here the
 * sleep-day card's rows, the device tab's rows and the device panel's connect button and setting
 * texts, numbered like aapt ids).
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
            "iv_prominent_icon", "tv_prominent_vaule", "tv_device_more_right", "bt_connect");
    /** The host's string names, in id order from 0x7f130001. */
    private static final List<String> STRINGS = List.of("device_info_setting_title", "device_info_setting_summary");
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
                    if (PACKAGE.equals(defPackage) && "string".equals(defType) && STRINGS.contains(name)) {
                        return 0x7f130001 + STRINGS.indexOf(name);
                    }
                    return super.getIdentifier(name, defType, defPackage);
                }
            };
        }
        return hostResources;
    }
}
