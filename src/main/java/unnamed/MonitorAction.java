/*
 * A follow-up the removal sync posts to its scheduler. Kind 1: the host's own delete of a watch
 * notification, guarded by NotificationHooker, went through for an enabled request.
 */
package unnamed;

import android.util.Log;

public final class MonitorAction implements Runnable {
    public final byte kind;

    public MonitorAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Logger.log("HEALTH_NOTIFY_REMOVAL_NATIVE_SUBMITTED source=PHONE", Log.INFO);
        }
    }
}
