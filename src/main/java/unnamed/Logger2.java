/*
 * The module's log: one tagged line per event, with the Android log level given.
 */
package unnamed;

import android.util.Log;

public final class Logger2 {
    public static final String TAG = "WatchLink";

    private Logger2() {
    }

    public static void log(String message, int level) {
        Log.println(level, TAG, message);
    }

    public static void exception(String event, Throwable error) {
        Log.w(TAG, event, error);
    }
}
