/*
 * The watch card's reactions to WatchLink's settings, handed to the settings cache by
 * MyDevicesCardHook.attach. Kind 0 (the card switch, mydevices_card_enabled, changed): the
 * synthetic config goes into the captured config store or out of it, and device space is told.
 * Kind 1 (the watch data changed): the card is asked for again.
 */
package unnamed;

public final class CardCallbacks implements Runnable {
    public final MyDevicesCardHook owner;
    public final byte kind;

    public CardCallbacks(MyDevicesCardHook owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!owner.active) {
            return;
        }
        switch (kind) {
            case 0:
                boolean enabled = owner.isCardEnabled();
                owner.updateCardMap(owner.cardStore, enabled);
                if (enabled) {
                    owner.notifyDeviceAdded();
                    owner.requestCardRefresh();
                } else {
                    owner.notifyDeviceRemoved();
                }
                return;
            default:
                owner.requestCardRefresh();
        }
    }
}
