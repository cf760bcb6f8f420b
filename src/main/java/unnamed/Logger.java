/*
 * The host-side event log: each event goes to the process's diagnostic journal (ContextHelper) and
 * to logcat under the tag "WatchLink" at the given android.util.Log priority.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static final String TAG = "WatchLink";

    private Logger() {
    }

    public static void log(String event, int priority) {
        ContextHelper.logEvent(event);
        try {
            Log.println(priority, TAG, event);
        } catch (RuntimeException ignored) {
            // Plain JVM without the Android log.
        }
    }

    /** Logs the event with the failure's class and message, as a warning. */
    public static void warn(String event, Throwable error) {
        log(event + " error=" + error.getClass().getSimpleName()
                + (error.getMessage() == null ? "" : ": " + error.getMessage()), Log.WARN);
    }

    /** Logs the event as an error. */
    public static void error(String event) {
        log(event, Log.ERROR);
    }
}
