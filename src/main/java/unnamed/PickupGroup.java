/*
 * The pick-up cards that share one pick-up code (OrderBatcher.pickUpKey): the watch shows one
 * card for them, published under "pickup:" plus the key, with the selected member's content.
 * stale is set when the watch went away; a stale group sends nothing until a card re-selects it.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class PickupGroup {
    public final String key;
    /** The source key the group's card is published under. */
    public final String publishedKey;
    /** Member source key -> TrackedPickup, in arrival order. */
    public final LinkedHashMap entries = new LinkedHashMap();
    public String selectedKey;
    /** The card last published for the group. */
    public LiveWindowPayload selectedEvent;
    public boolean stale;

    public PickupGroup(String key) {
        this.key = key;
        this.publishedKey = "pickup:" + key;
    }
}
