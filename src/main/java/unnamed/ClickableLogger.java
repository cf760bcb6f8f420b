/*
 * Message helpers of the toolkit code: log writes the message to logcat (tag WatchLink) and
 * returns; logError and reportError fail the current check with an IllegalStateException.
 */
package unnamed;

import android.util.Log;

public final class ClickableLogger {
    private ClickableLogger() {
    }

    public static void log(String message) {
        try {
            Log.e(Logger.TAG, message);
        } catch (RuntimeException ignored) {
            // No logcat in plain JVM runs.
        }
    }

    public static void logError(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }
}
