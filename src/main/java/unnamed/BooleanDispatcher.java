/*
 * Consumes a boolean for a HealthDisconnectNotifier in one of two modes. Mode 0 posts a
 * DispatchTask carrying the value to the notifier's executor. Any other mode clears the ledger's
 * entries whenever the value is not true.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanDispatcher implements Consumer {
    public final byte mode;
    public final HealthDisconnectNotifier owner;

    public BooleanDispatcher(HealthDisconnectNotifier healthDisconnectNotifier, byte b) {
        this.mode = b;
        this.owner = healthDisconnectNotifier;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        HealthDisconnectNotifier healthDisconnectNotifier = this.owner;
        Boolean isOpen = (Boolean) obj;
        switch (this.mode) {
            case 0:
                try {
                    healthDisconnectNotifier.executor.execute(new DispatchTask(healthDisconnectNotifier, isOpen, (byte) 15));
                    return;
                } catch (RuntimeException e) {
                    healthDisconnectNotifier.queue.setToken(null);
                    return;
                }
            default:
                // Null counts as not true, so a null value also clears the ledger; the clear runs
                // while holding the registry's monitor.
                if (!Boolean.TRUE.equals(isOpen)) {
                    RepeatThrottle registry = healthDisconnectNotifier.ledger;
                    synchronized (registry) {
                        registry.entries.clear();
                    }
                }
                return;
        }
    }
}
