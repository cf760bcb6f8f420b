/*
 * The activity-result side of a launch made for a result (the androidx ActivityResultRegistry's
 * role): a request code's answer, e.g. the cancelled IntentSender launch that TaskRunnable kind 2
 * reports, goes to the callback registered for that code, or waits for it while none is.
 */
package unnamed;

import android.content.Intent;

import java.util.HashMap;
import java.util.function.BiConsumer;

public final class ActivityLauncher {
    /** Callbacks by request code: they receive the result code and the result intent. */
    public final HashMap<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();
    /** Results that came while their request code had no callback, by request code. */
    public final HashMap<Integer, Object[]> pendingResults = new HashMap<>();

    /** Hands a result to its request's callback; false when none is registered (it is kept). */
    public synchronized boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
        if (callback == null) {
            pendingResults.put(requestCode, new Object[] {resultCode, data});
            return false;
        }
        callback.accept(resultCode, data);
        return true;
    }
}
