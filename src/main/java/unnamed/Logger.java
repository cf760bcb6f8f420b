/*
 * The event log of the app and of each host process. An event is one message, an event code
 * followed by space-separated key=value attributes ("WIFI_SYNC_RESULT source=HEALTH result=SENT").
 * It goes to logcat under the tag WatchLink at the given priority, and into the process's
 * diagnostic journal (ContextHelper), which keeps the last 120 lines and is read back, through
 * EventLogFilter, by the diagnostics export. A failure is logged as its code with
 * " error=" and the exception's simple class name.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public class Logger {
    public static final String TAG = "WatchLink";

    protected Logger() {
    }

    /** Logs one event at the given android.util.Log priority and appends it to the journal. */
    public static void log(String message, int priority) {
        try {
            Log.println(priority, TAG, message);
        } catch (RuntimeException ignored) {
            // logcat is unavailable in plain JVM runs; the journal still gets the line.
        }
        ContextHelper.logEvent(message);
    }

    public static void log(String message) {
        log(message, Log.INFO);
    }

    public static void logLevel(String message, int priority) {
        log(message, priority);
    }

    public static void logEvent(String message, int priority) {
        log(message, priority);
    }

    public static void logStatus(String message, int priority) {
        log(message, priority);
    }

    public static void e(String message, int priority) {
        log(message, priority);
    }

    /** Logs code with the failure's class name, at warning priority. */
    public static void log(String code, Throwable failure) {
        try {
            Log.w(TAG, code, failure);
        } catch (RuntimeException ignored) {
            // As in log(String, int).
        }
        ContextHelper.logEvent(code + " error=" + (failure == null ? "null" : failure.getClass().getSimpleName()));
    }

    public static void warn(String code, Throwable failure) {
        log(code, failure);
    }

    public static void error(String code, Throwable failure) {
        log(code, failure);
    }

    public static void b(String code, Throwable failure) {
        log(code, failure);
    }

    public static void exception(String code, Throwable failure) {
        log(code, failure);
    }

    public static void logError(String code, Throwable failure) {
        log(code, failure);
    }

    public static void logException(String code, Throwable failure) {
        log(code, failure);
    }

    public static void logFailure(String code, Throwable failure) {
        log(code, failure);
    }

    /** Logs the event as an error. */
    public static void error(String event) {
        log(event, Log.ERROR);
    }

    /** Writes the journal's lines to its file now (used before the journal is exported). */
    public static void flush() throws IOException {
        ContextHelper journal = ContextHelper.instance;
        if (journal != null) {
            journal.flush();
        }
    }
}
