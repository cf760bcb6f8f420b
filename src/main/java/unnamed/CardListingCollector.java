/*
 * Gathers LiveCardManager's refresh of the smart-services card listing: the keys the listing
 * still shows and the cards that pass both filters. A row without a key makes the listing
 * incomplete; a timer or clock notice is skipped.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public final class CardListingCollector {
    public List<LiveWindowPayload> cards;
    public Set<String> keys;
    public boolean complete;
    public Predicate<Object> predicate;
    public Predicate<Object> contentFilter;

    public final void collect(ParsedCardRow entry) {
        if (entry.key == null || entry.key.isEmpty()) {
            complete = false;
            return;
        }
        if (entry.enabled) {
            return;
        }
        keys.add(entry.key);
        LiveWindowPayload card = entry.value;
        if (card != null && predicate.test(card) && contentFilter.test(card)) {
            cards.add(card);
        }
    }
}
