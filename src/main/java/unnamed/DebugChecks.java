/*
 * Logs a broken toolkit rule before the caller fails on it.
 */
package unnamed;

import android.util.Log;

public final class DebugChecks {
    private DebugChecks() {
    }

    public static void report(String message) {
        Log.e("WatchLink", message);
    }
}
