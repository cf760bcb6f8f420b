/*
 * A Wi-Fi push the watch has not confirmed: when it was sent (elapsed realtime) and whether its
 * ack wait timed out. WifiSyncManager keeps one per fingerprint to hold back resends for a minute.
 */
package unnamed;

public final class UnconfirmedEntry {
    public final long sentAt;
    public final boolean ackTimedOut;

    public UnconfirmedEntry(long sentAt, boolean ackTimedOut) {
        this.sentAt = sentAt;
        this.ackTimedOut = ackTimedOut;
    }
}
