/*
 * One back-event input of the activity: the platform's OnBackInvokedDispatcher and the priority
 * (0 default, 1000000 overlay) under which a back callback is registered with it.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistration {
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    /** The callback registered with the dispatcher, null while none is. */
    public OnBackInvokedCallback registered;

    public BackCallbackRegistration(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
    }

    /** Registers callback with the dispatcher at this input's priority, replacing an earlier one. */
    public void attach(OnBackInvokedCallback callback) {
        detach();
        dispatcher.registerOnBackInvokedCallback(priority, callback);
        registered = callback;
    }

    public void detach() {
        if (registered != null) {
            dispatcher.unregisterOnBackInvokedCallback(registered);
            registered = null;
        }
    }
}
