/*
 * The host apps the module is scoped into and that answer the diagnostics read request, in the
 * order the report lists them.
 */
package unnamed;

public enum HostScope {
    CLOCK("com.coloros.alarmclock"),
    CALENDAR("com.coloros.calendar"),
    HEALTH("com.huawei.health"),
    WIRELESS_SETTINGS("com.oplus.wirelesssettings"),
    UMS("com.oplus.pantanal.ums"),
    MY_DEVICES("com.heytap.mydevices");

    public final String packageName;

    HostScope(String packageName) {
        this.packageName = packageName;
    }

    /** The scope of a package, or null. */
    public static HostScope of(String packageName) {
        for (HostScope scope : values()) {
            if (scope.packageName.equals(packageName)) {
                return scope;
            }
        }
        return null;
    }
}
