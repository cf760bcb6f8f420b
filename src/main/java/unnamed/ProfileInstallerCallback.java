/*
 * A small object told apart by its kind byte: a lock object to synchronize on, a default
 * constant, or the base of a sequence check (PrecomputedTextCheck). The base check matches no
 * sequence.
 */
package unnamed;

public class ProfileInstallerCallback {
    public final byte kind;

    public ProfileInstallerCallback(byte kind) {
        this.kind = kind;
    }

    /** Whether the check accepts the sequence. */
    public boolean isSequenceMatch(CharSequence sequence) {
        return false;
    }
}
