/*
 * Throws the errors that node and tree code reports for a call in the wrong state.
 */
package unnamed;

public final class StateErrors {
    private StateErrors() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
