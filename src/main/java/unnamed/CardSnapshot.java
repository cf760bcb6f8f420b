/*
 * A published card whose widget went away: the card and since when (elapsed realtime). It is
 * not sent again while it waits to expire.
 */
package unnamed;

public final class CardSnapshot {
    public final LiveWindowPayload card;
    public final long since;

    public CardSnapshot(LiveWindowPayload card, long since) {
        this.card = card;
        this.since = since;
    }
}
