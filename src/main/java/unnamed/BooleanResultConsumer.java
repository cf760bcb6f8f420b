/*
 * Passes a result to NotifyRemovalMonitor in one of two ways, chosen by mode.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanResultConsumer implements Consumer {
    public final byte mode;
    public final NotifyRemovalMonitor target;

    public BooleanResultConsumer(NotifyRemovalMonitor target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        // Mode 0 expects a Boolean: false clears state and true posts RefreshScheduler mode 2. Any
        // other mode ignores the value, resets everything and posts mode 1.
        switch (this.mode) {
            case 0: {
                if (!((Boolean)result).booleanValue()) {
                    this.target.clearState();
                    return;
                }
                this.target.postSafely(new RefreshScheduler(this.target, (byte)2));
                return;
            }
            default:
                this.target.resetAll();
                this.target.postSafely(new RefreshScheduler(this.target, (byte)1));
        }
    }
}
