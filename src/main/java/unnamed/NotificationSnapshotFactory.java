/*
 * Checks on the package names that notifications and live windows carry.
 */
package unnamed;

import java.util.regex.Pattern;

public final class NotificationSnapshotFactory {
    /** Two or more dot-separated Java identifiers, as Android package names are. */
    private static final Pattern PACKAGE = Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+");

    private NotificationSnapshotFactory() {
    }

    public static boolean isValidPackage(String packageName) {
        return packageName != null && PACKAGE.matcher(packageName).matches();
    }
}
