/*
 * LiveCardManager's card filters, by kind: 0 a card whose switch is on (live windows, or game
 * flashback for a flashback card), 1 a card with content, 2 a card that a snapshot reply may
 * carry (not a game-flashback card).
 */
package unnamed;

import java.util.function.Predicate;

public final class ItemPredicate implements Predicate<Object> {
    public final LiveCardManager owner;
    public final byte kind;

    public ItemPredicate(LiveCardManager owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        LiveWindowPayload card = (LiveWindowPayload) value;
        switch (kind) {
            case 0:
                return owner.isEnabledFor(card);
            case 1:
                return card.hasContent();
            default:
                return !card.isGameFlashback();
        }
    }
}
