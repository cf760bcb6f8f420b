/*
 * Argument checks of the text stack: fail throws IllegalArgumentException.
 */
package unnamed;

public final class InputChecks {
    private InputChecks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
