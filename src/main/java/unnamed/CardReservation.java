/*
 * A card slot that LiveWindowController.reserveCard granted: the journalled identity of the card
 * and whether it is new on the watch (not journalled before).
 */
package unnamed;

public final class CardReservation {
    public final CloseIdentity id;
    public final boolean isNew;

    public CardReservation(CloseIdentity id, boolean isNew) {
        this.id = id;
        this.isNew = isNew;
    }
}
