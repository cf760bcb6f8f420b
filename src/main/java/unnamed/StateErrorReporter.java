/*
 * Throw helpers for failed checks whose message is an error code or a short description
 * ("SYNC_DISABLED", "Already resumed"): each throws IllegalStateException with it, so sync and
 * hook code that catches the failure can read the code back from the message.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class StateErrorReporter {
    private StateErrorReporter() {
    }

    public static void report(String code) {
        throw new IllegalStateException(code);
    }

    public static void fail(String code) {
        throw new IllegalStateException(code);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    /** A when over a sealed set met a value with no branch. */
    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
