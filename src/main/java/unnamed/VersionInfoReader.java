/*
 * Reads this app's own version from the package manager (the home checks keep it).
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class VersionInfoReader {
    private VersionInfoReader() {
    }

    public static AppVersionInfo read(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return new AppVersionInfo(info.versionName, info.getLongVersionCode());
    }
}
