/*
 * Null checks kept from the compiled code: touch() fails on null like a dereference would.
 */
package unnamed;

import java.util.Objects;

public final class Checks {
    private Checks() {
    }

    /** Stops with an IllegalStateException carrying message (a violated precondition). */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void touch(Object value) {
        Objects.requireNonNull(value);
    }

    /** Fails with an IllegalStateException carrying message. */
    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }
}
