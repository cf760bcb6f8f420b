/*
 * Throws the errors that the composition code reports as broken state.
 */
package unnamed;

public final class ComposeErrors {
    private ComposeErrors() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
