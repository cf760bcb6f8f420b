/*
 * The home page's overall status (the status card's headline and colours, by ordinal): still
 * waiting for a host to answer, everything ready, some issues to look at, or the LSPosed scopes not
 * granted.
 */
package unnamed;

public enum SyncState {
    PENDING, READY, ATTENTION, MISSING_SCOPE
}
