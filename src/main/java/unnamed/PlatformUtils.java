/*
 * Broadcast helpers for the app's requests to its hosts: an intent for one host package, sent to
 * receivers registered at run time only (the hosts register theirs from the hooks).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static Intent createIntent(String action, String packageName) {
        return new Intent(action).setPackage(packageName).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
