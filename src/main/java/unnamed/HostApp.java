/*
 * The host apps whose hooks depend on a verified build: each names its package and the one
 * version whose class shapes the hooks were checked against.
 */
package unnamed;

public enum HostApp {
    /** The watch's health app. */
    HEALTH("com.huawei.health", "17.0.10.330");

    public final String packageName;
    public final String verifiedVersion;

    HostApp(String packageName, String verifiedVersion) {
        this.packageName = packageName;
        this.verifiedVersion = verifiedVersion;
    }
}
