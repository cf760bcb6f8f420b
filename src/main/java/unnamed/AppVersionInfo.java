/*
 * This app's installed version as VersionInfoReader reads it: its version name and code.
 */
package unnamed;

public final class AppVersionInfo {
    public final String versionName;
    public final long versionCode;

    public AppVersionInfo(String versionName, long versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
