/*
 * Rejects an argument that breaks a constructor's or a factory's rule: throws
 * IllegalArgumentException with the message.
 */
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
