/*
 * Reads a package's full 64-bit version code (API 28 and later).
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class VersionCodes {
    private VersionCodes() {
    }

    public static long longVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }
}
