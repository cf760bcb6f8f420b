/*
 * The notification daemon's listener rebinding (ServiceConnector), on the main looper. While the
 * host's notification listener (com.huawei.bone.ui.setting.NotificationPushListener, a service of
 * the same app) has not connected to the daemon, binding it brings it up. Kind 1 binds it (at most
 * 3 tries, each given 5 s, kind 2), kind 2 gives up on the current try (unbind, and maybe retry),
 * kind 3 ends the retries once the listener connected, kind 0 unbinds for good (close).
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class ListenerRetryTask implements Runnable {
    public final ServiceConnector owner;
    public final byte kind;

    public ListenerRetryTask(ServiceConnector owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ServiceConnector connector = owner;
        switch (kind) {
            case 1: {
                if (connector.closed || connector.connection != null || !connector.shouldReconnect.getAsBoolean()) {
                    return;
                }
                connector.retryCount++;
                BoundServiceListener connection = new BoundServiceListener(connector);
                connector.connection = connection;
                boolean bound;
                try {
                    bound = connector.context.bindService(new Intent().setComponent(new ComponentName(
                            connector.context.getPackageName(), "com.huawei.bone.ui.setting.NotificationPushListener")),
                            connection, Context.BIND_AUTO_CREATE);
                } catch (RuntimeException e) {
                    Logger.logError("DAEMON_LISTENER_BIND_FAILED", e);
                    bound = false;
                }
                if (!bound) {
                    connector.unbindAndReconnect();
                    return;
                }
                connector.handler.postDelayed(connector.timeoutTask, 5000L);
                return;
            }
            case 2:
                connector.unbindAndReconnect();
                return;
            case 3:
                connector.retryCount = 0;
                drop(connector);
                return;
            default:
                drop(connector);
        }
    }

    /** No retry stays queued and the current binding, if any, goes. */
    public static void drop(ServiceConnector connector) {
        connector.handler.removeCallbacks(connector.reconnectTask);
        connector.handler.removeCallbacks(connector.timeoutTask);
        BoundServiceListener connection = connector.connection;
        connector.connection = null;
        if (connection != null) {
            try {
                connector.context.unbindService(connection);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
