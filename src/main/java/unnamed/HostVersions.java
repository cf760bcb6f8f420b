/*
 * Tells whether the installed build of a host app is the verified one; any other version, or a
 * package that cannot be read, is unsupported, so version-bound hooks stay passive on it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class HostVersions {
    private HostVersions() {
    }

    public static boolean isSupported(Context context, HostApp app) {
        try {
            String version = context.getPackageManager().getPackageInfo(app.packageName, 0).versionName;
            return app.verifiedVersion.equals(version);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
