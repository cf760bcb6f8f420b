/*
 * Reads the health host's app state from the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Turns the health host's ApplicationInfo from the package manager into a HealthServiceStatus; an
 * uninstalled host gives all three flags false.
 */
public final class HealthServiceProbe {
    private HealthServiceProbe() {
    }

    public static HealthServiceStatus probe(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(HostScope.HEALTH.packageName, 0);
            // stopped comes from the FLAG_STOPPED bit, so an enabled but force-stopped host
            // reports true.
            return new HealthServiceStatus(true, info.enabled, (info.flags & ApplicationInfo.FLAG_STOPPED) != 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new HealthServiceStatus(false, false, false);
        }
    }
}
