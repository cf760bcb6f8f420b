/*
 * Stand-in for Device Space's configuration of one device app. Kept: the seven-argument
 * constructor the module builds its virtual watch's config with, and the getters of the package,
 * the card config and the device provider's authority.
 */
package com.oplus.mydevices.domain.entities.config;

public class DeviceAppConfig {
    private final String packageName;
    private final long versionCode;
    private final String versionName;
    private final CardConfig cardConfig;
    private final int order;
    private final String authority;
    private final String table;

    public DeviceAppConfig(String packageName, long versionCode, String versionName, CardConfig cardConfig, int order,
            String authority, String table) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.cardConfig = cardConfig;
        this.order = order;
        this.authority = authority;
        this.table = table;
    }

    public String getPackageName() {
        return packageName;
    }

    public CardConfig getCardConfig() {
        return cardConfig;
    }

    public String getAuthority() {
        return authority;
    }
}
