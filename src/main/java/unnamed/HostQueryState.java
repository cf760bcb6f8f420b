/*
 * Whether the running hosts could be read from the LSPosed service (what the hot-reload row of the
 * diagnostics page says first): not connected, reading failed, the framework can't hot-reload, or
 * read.
 */
package unnamed;

public enum HostQueryState {
    DISCONNECTED, QUERY_FAILED, UNSUPPORTED, READY
}
