/*
 * The Compose runtime's internal checks: a broken rule of the composition's bookkeeping (an
 * unmatched up, a reset while inserting) throws at once instead of corrupting the node tree.
 */
package unnamed;

public final class Check {
    private Check() {
    }

    /** An internal rule of the runtime was broken: throws an IllegalStateException naming it. */
    public static void fail(String message) {
        throw new IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API (" + message + ").");
    }

    /** A state the composition cannot go on from: throws an IllegalStateException with the message. */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }
}
