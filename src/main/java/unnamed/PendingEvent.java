/*
 * A retry-tracker entry due for sending: the entry's sequence at the time it was taken, the
 * payload to send and the tracker key it stands under.
 */
package unnamed;

public final class PendingEvent {
    public final long sequence;
    public final LiveWindowPayload event;
    public final String key;

    public PendingEvent(long sequence, LiveWindowPayload event, String key) {
        this.sequence = sequence;
        this.event = event;
        this.key = key;
    }
}
