/*
 * The shared empty FlowSubscriber, for readers that need a set and have none.
 */
package unnamed;

public final class SubscriberDefaults {
    public static final FlowSubscriber EMPTY = new FlowSubscriber();

    private SubscriberDefaults() {
    }
}
