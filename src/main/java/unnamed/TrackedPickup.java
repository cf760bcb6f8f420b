/*
 * One source card inside a pick-up group (LiveWindowController's pick-up route): the card's
 * source key, its latest payload, its group and when it was last seen (elapsed realtime).
 */
package unnamed;

public final class TrackedPickup {
    public final String key;
    public LiveWindowPayload event;
    public final PickupGroup group;
    public long lastSeenAt;

    public TrackedPickup(LiveWindowPayload event, PickupGroup group, long lastSeenAt) {
        this.key = event.sourceKey;
        this.event = event;
        this.group = group;
        this.lastSeenAt = lastSeenAt;
    }
}
