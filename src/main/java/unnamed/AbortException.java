/*
 * Thrown inside a sync transaction when the session's state changed under it (sync switched off
 * or the policy must be published first); the transaction rolls back and is tried again.
 */
package unnamed;

public final class AbortException extends RuntimeException {
    public AbortException() {
        super(null, null, false, false);
    }
}
