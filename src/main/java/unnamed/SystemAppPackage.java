/*
 * The six system apps the module works inside (its LSPosed scopes), in declaration order: the
 * clock, the calendar, Huawei Health, the smart-services (UMS) app, My Devices and the wireless
 * settings. Screens switch on the ordinal, so the order is part of the contract.
 */
package unnamed;

public enum SystemAppPackage {
    CLOCK("com.coloros.alarmclock"),
    CALENDAR("com.coloros.calendar"),
    HEALTH("com.huawei.health"),
    UMS("com.oplus.pantanal.ums"),
    MY_DEVICES("com.heytap.mydevices"),
    WIRELESS_SETTINGS("com.oplus.wirelesssettings");

    public final String packageName;

    SystemAppPackage(String packageName) {
        this.packageName = packageName;
    }

    /** The constant whose package is packageName, or null for any other package. */
    public static SystemAppPackage fromPackageName(String packageName) {
        for (SystemAppPackage value : values()) {
            if (value.packageName.equals(packageName)) {
                return value;
            }
        }
        return null;
    }
}
