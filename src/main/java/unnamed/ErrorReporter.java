/*
 * Reports the module's error codes. The report methods write the code to the log and return, so
 * the caller decides what follows (most callers throw right after); the fail and argument methods
 * throw: IllegalStateException for a broken state, IllegalArgumentException for a bad argument.
 */
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    private static final String TAG = "WatchLink";

    private ErrorReporter() {
    }

    public static void report(String code) {
        Log.w(TAG, code);
    }

    public static void reportError(String code) {
        report(code);
    }

    public static void r(String code) {
        report(code);
    }

    public static void reportEvent(String code) {
        report(code);
    }

    public static void reportContract(String code) {
        report(code);
    }

    public static void reportMismatch(String code) {
        report(code);
    }

    public static void reportMissing(String code) {
        report(code);
    }

    public static void reportFailure(String code) {
        report(code);
    }

    public static void reportConflict(String code) {
        report(code);
    }

    /** Logs refused input; the caller then stops on its own. */
    public static void reject(String reason) {
        Log.w("WatchLink", reason);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void abort() {
        throw new IllegalStateException("Required value was null.");
    }

    public static void failCast() {
        throw new ClassCastException();
    }

    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
