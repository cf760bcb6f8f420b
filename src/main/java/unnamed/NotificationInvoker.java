/*
 * The kind of notification a handoff ticket was issued for, the second half of a PanelCacheKey
 * (whose device id is the first). Kinds are compared by identity, so each kind is one shared
 * instance; toString gives its name.
 */
package unnamed;

public final class NotificationInvoker {
    public final String name;

    public NotificationInvoker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
