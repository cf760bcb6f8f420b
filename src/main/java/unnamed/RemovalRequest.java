/*
 * A push request that the removal sync remembers (NotificationHooker, NotifyRemovalMonitor
 * .requestsByHandle, under the handle the host returned for it): the notification it pushed
 * (identity, null for a request made without one), the watch identity it went to (tag), its
 * level (the push's removal reason, or the host's level argument), the post time its delivery
 * record is filed under (startMillis), whether it may clear the watch's copy (enabled: a request
 * that matched a delivery record) and the cache revision it was captured at (epoch).
 */
package unnamed;

public final class RemovalRequest {
    public final NotificationIdentity identity;
    public final String tag;
    public final boolean enabled;
    public final int level;
    public final long startMillis;
    public final long epoch;

    public RemovalRequest(NotificationIdentity identity, String tag, boolean enabled, int level, long startMillis, long epoch) {
        this.identity = identity;
        this.tag = tag;
        this.enabled = enabled;
        this.level = level;
        this.startMillis = startMillis;
        this.epoch = epoch;
    }

    /** An enabled request for a delivered notification (its post time) to the watch tag. */
    public RemovalRequest(NotificationIdentity identity, String tag, int level) {
        this(identity, tag, true, level, identity == null ? 0L : identity.timestamp, 0L);
    }
}
