/*
 * The home page's overall status (the status card's headline and colours): everything ready, still
 * waiting for a host or a scope to take effect, some issues to look at, or the LSPosed scopes not
 * granted.
 */
package unnamed;

public enum SyncState {
    READY, PENDING, ATTENTION, MISSING_SCOPE
}
