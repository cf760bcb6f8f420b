/*
 * Tells the registered callbacks how the emoji font load ended: state 1 is loaded, any other
 * state failed with the given error.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackDispatcher implements Runnable {
    public final List<LoadedCallback> callbacks;
    public final byte state;
    public final Throwable error;

    public CallbackDispatcher(List<LoadedCallback> callbacks, byte state, Throwable error) {
        this.callbacks = new ArrayList<>(callbacks);
        this.state = state;
        this.error = error;
    }

    @Override
    public void run() {
        for (LoadedCallback callback : callbacks) {
            if (state == 1) {
                callback.onInitialized();
            } else {
                callback.onFailed(error);
            }
        }
    }
}
