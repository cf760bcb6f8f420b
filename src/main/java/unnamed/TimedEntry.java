/*
 * A cached payload with the time it stays valid until, whether it was consumed, and whether it
 * came from the foreground.
 */
package unnamed;

public final class TimedEntry {
    public final Object payload;
    public final long expiresAt;
    public final boolean consumed;
    public final boolean foreground;

    public TimedEntry(Object payload, long expiresAt, boolean consumed, boolean foreground) {
        this.payload = payload;
        this.expiresAt = expiresAt;
        this.consumed = consumed;
        this.foreground = foreground;
    }
}
