/*
 * A Runnable that applies one notification-listener lifecycle event to the watchdog's shared
 * ListenerBindState, chosen by kind. After a state change it asks the watchdog to recheck or to
 * cancel recovery.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ListenerLifecycleTask implements Runnable {
    public final byte kind;
    public final NotificationListenerWatchdog target;
    public final Object argument;

    public ListenerLifecycleTask(NotificationListenerWatchdog target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte b;
        // Kinds 0 and 2 call bind with false and true respectively, and recheck only when bind
        // reports a change. Kind 1 swaps in a new tracked listener. Any other value is treated as
        // a connect event.
        b = this.kind;
        switch(b) {
            case 0:
                if (this.target.backoff.bind(this.argument, false)) {
                    this.target.checkAndRecover();
                }
                break;
            case 1: {
                BindingState state = this.target.backoff;
                // A different listener replaces the tracked one and clears both flags. The recheck
                // runs either way.
                if (state.listenerRef.get() != this.argument) {
                    state.listenerRef = new WeakReference<>(this.argument);
                    state.connected = false;
                    state.disconnected = false;
                }
                this.target.checkAndRecover();
                break;
            }
            case 2:
                if (this.target.backoff.bind(this.argument, true)) {
                    this.target.checkAndRecover();
                }
                break;
            default: {
                // Accept a connect only for the tracked listener, unless it was already marked disconnected.
                if (!this.target.closed) {
                    BindingState state = this.target.backoff;
                    // Example with tracked listener A marked disconnected: a connect from A is
                    // rejected, and a connect from B is rejected while A is still referenced. Once
                    // A has been collected, the null reference lets B's connect through.
                    if ((state.listenerRef.get() == null || state.listenerRef.get() == this.argument) && (!state.disconnected || state.listenerRef.get() != this.argument)) {
                        state.listenerRef = new WeakReference<>(this.argument);
                        state.disconnected = false;
                        state.connected = true;
                        // Clears the accumulated backoff before listeners are notified and pending
                        // recovery is cancelled.
                        state.backoffMillis = 0L;
                        state.onStateChanged();
                        this.target.cancelRecovery();
                        // Logging happens after the state is updated and is gated by shouldReport.
                        if (this.target.shouldReport()) {
                            this.target.host.logEvent("NOTIFICATION_LISTENER_CONNECTED");
                        }
                    }
                }
                break;
            }
        }
    }
}
