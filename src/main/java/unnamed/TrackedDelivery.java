/*
 * One source card inside a delivery group (LiveWindowController's delivery route): the card's
 * source key, its latest payload, its group and when it was last seen (elapsed realtime).
 */
package unnamed;

public final class TrackedDelivery {
    public final String key;
    public LiveWindowPayload event;
    public final DeliveryGroup group;
    public long lastSeenAt;

    public TrackedDelivery(DeliveryGroup group, LiveWindowPayload event, long lastSeenAt) {
        this.key = event.sourceKey;
        this.event = event;
        this.group = group;
        this.lastSeenAt = lastSeenAt;
    }
}
