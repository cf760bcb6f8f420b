/*
 * Stand-in for Device Space's card configuration of one device app. Kept: the four-argument
 * constructor the module builds its virtual watch's card with, and the package getter.
 */
package com.oplus.mydevices.domain.entities.config;

public class CardConfig {
    private final String packageName;
    private final long versionCode;
    private final int type;
    private final int count;

    public CardConfig(String packageName, long versionCode, int type, int count) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.type = type;
        this.count = count;
    }

    public String getPackageName() {
        return packageName;
    }
}
