/*
 * One UMS or DAEMON card in LiveWindowController's retry tracker: its latest payload and its
 * delivery state. pending means the payload still has to reach the watch; stale means it waits
 * for a reconnect or a fresh event; attempts counts failed sends (at most 4 are made), spaced by
 * nextAttemptAt (elapsed realtime). sequence changes whenever the entry is re-armed, so a send
 * result for an older sequence is ignored. lastSubmitted is the payload last delivered (null: the
 * card was never shown, so a replay is a create).
 */
package unnamed;

public final class RetryEntry {
    public LiveWindowPayload event;
    public boolean pending;
    public boolean stale;
    public int attempts;
    public long nextAttemptAt;
    public long sequence;
    public LiveWindowPayload lastSubmitted;
    public long lastSeenAt;

    public RetryEntry(LiveWindowPayload event, long sequence, long now) {
        this.event = event;
        this.sequence = sequence;
        this.pending = true;
        this.nextAttemptAt = now;
        this.lastSeenAt = now;
    }
}
