/*
 * Broadcast helpers for the app's requests to its hosts: an intent for one host package, sent to
 * receivers registered at run time only (the hosts register theirs from the hooks).
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;

public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static Intent createIntent(String action, String packageName) {
        return new Intent(action).setPackage(packageName).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    }

    /** Sent with the app's identity shared (API 34), which the hosts check. */
    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent, null, BroadcastOptions.makeBasic().setShareIdentityEnabled(true).toBundle());
    }
}
