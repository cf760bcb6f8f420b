/*
 * Manages a service binding with retries on the main looper. unbindAndReconnect drops the current
 * connection, cancels the timeout, and schedules a reconnect two seconds later, but only if not
 * closed, shouldReconnect agrees and retryCount is below 3. close marks the connector closed and
 * posts a kind-0 ListenerRetryTask.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ServiceConnector implements AutoCloseable {
    public final Context context;
    public final BooleanCheck shouldReconnect;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ListenerRetryTask reconnectTask = new ListenerRetryTask(this, (byte) 1);
    public final ListenerRetryTask timeoutTask = new ListenerRetryTask(this, (byte) 2);
    public BoundServiceListener connection;
    /**
     * volatile so that a close from any thread is seen by tasks running on the main looper.
     */
    public volatile boolean closed;
    public int retryCount;

    public ServiceConnector(Context context, BooleanCheck shouldReconnect) {
        this.context = context;
        this.shouldReconnect = shouldReconnect;
    }

    public final void unbindAndReconnect() {
        this.handler.removeCallbacks(this.timeoutTask);
        BoundServiceListener connection = this.connection;
        // The field is cleared before unbinding, so it never refers to a connection that is being
        // released.
        this.connection = null;
        if (connection != null) {
            try {
                // A RuntimeException here is swallowed so the reconnect decision still runs.
                this.context.unbindService(connection);
            } catch (RuntimeException ignored) {
            }
        }
        if (!this.closed && this.shouldReconnect.getAsBoolean() && this.retryCount < 3) {
            // Removing first keeps at most one reconnect pending.
            this.handler.removeCallbacks(this.reconnectTask);
            this.handler.postDelayed(this.reconnectTask, 2000L);
        }
    }

    @Override
    public final void close() {
        this.closed = true;
        this.handler.post(new ListenerRetryTask(this, (byte) 0));
    }
}
