/*
 * A host's answer point for live-window refresh requests (REFRESH_V3, sent by the health app's
 * LiveWindowController with a token): while open it receives them and hands each token to the
 * consumer on the executor (LiveCardManager's refresh in smart services, the notification
 * daemon's snapshot in the health app), which replies with a snapshot for that token. close stops
 * it and unregisters the receiver.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.Consumer;

public final class PeriodicTask implements AutoCloseable {
    public static final String REFRESH_ACTION = "io.github.exampledev.watchlink.live.REFRESH_V3";

    public final Context context;
    public final BroadcastEventReceiver receiver;
    public volatile boolean closed;

    public PeriodicTask(Context context, ScheduledThreadPoolExecutor executor, Consumer consumer) {
        this.context = context;
        this.receiver = new BroadcastEventReceiver(this, context, executor, consumer);
        try {
            context.registerReceiver(receiver, new IntentFilter(REFRESH_ACTION), Context.RECEIVER_EXPORTED);
        } catch (RuntimeException e) {
            // Without the receiver no refresh is answered; the host's own pushes still go out.
            closed = true;
            Logger.logError("LIVE_REFRESH_REGISTER", e);
        }
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            context.unregisterReceiver(receiver);
        } catch (RuntimeException ignored) {
            // Not registered.
        }
    }
}
