/*
 * A label with the elapsed-realtime moment it was recorded: a native panel ticket's device id and
 * when it was issued (the ticket stays valid for 30 s from then).
 */
package unnamed;

public final class NamedTimestamp {
    public final String label;
    public final long durationMillis;

    public NamedTimestamp(String label, long durationMillis) {
        this.label = label;
        this.durationMillis = durationMillis;
    }
}
