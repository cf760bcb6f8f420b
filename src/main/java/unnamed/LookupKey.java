/*
 * The members of the calendar's top-window class that the scanner finds: its instance field
 * (host), its showing flag (port) and its dismiss and snooze methods (scope, kind).
 */
package unnamed;

public final class LookupKey {
    public final String host;
    public final String port;
    public final String scope;
    public final String kind;

    public LookupKey(String host, String port, String scope, String kind) {
        this.host = host;
        this.port = port;
        this.scope = scope;
        this.kind = kind;
    }
}
