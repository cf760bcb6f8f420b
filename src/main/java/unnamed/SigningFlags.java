/*
 * The PackageInfoFlags that ask for signing certificates, for the API 33 overloads of
 * getPackageInfo and getPackageArchiveInfo.
 */
package unnamed;

import android.content.pm.PackageManager;

public final class SigningFlags {
    private SigningFlags() {
    }

    public static PackageManager.PackageInfoFlags forTiramisu() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES);
    }
}
