/*
 * Stand-in for Device Space's (com.heytap.mydevices) configuration manager. Kept: its map of the
 * device apps' configurations by package and getAppConfigurations, which hands that map out.
 */
package com.heytap.mydevices.core.config;

import com.oplus.mydevices.domain.entities.config.DeviceAppConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationManager {
    private final Map<String, DeviceAppConfig> appConfigurations = new LinkedHashMap<>();

    public Map<String, DeviceAppConfig> getAppConfigurations() {
        return appConfigurations;
    }
}
