/*
 * The delivery cards of one order (OrderBatcher.deliveryKey): the watch shows one card for them,
 * published under "delivery:" plus the key, with the member of highest delivery priority.
 * stale is set when the watch went away; a stale group sends nothing until a card re-selects it.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class DeliveryGroup {
    public final String key;
    /** The source key the group's card is published under. */
    public final String taskKey;
    /** Member source key -> TrackedDelivery, in arrival order. */
    public final LinkedHashMap entries = new LinkedHashMap();
    /** The card last selected for the group. */
    public LiveWindowPayload current;
    /** The highest delivery priority (TextScore) the selected card reached. */
    public int priority;
    public boolean stale;

    public DeliveryGroup(String key) {
        this.key = key;
        this.taskKey = "delivery:" + key;
    }
}
