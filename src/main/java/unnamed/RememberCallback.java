/*
 * A node kept by a composition that is told when it leaves it (the runtime's node lifecycle):
 * forget when it is released for good, discard when it is only deactivated (it may be reused).
 * DeviceCatalog's forget pass tells each queued one which of the two happened.
 */
package unnamed;

public interface RememberCallback {
    void forget();

    void discard();
}
