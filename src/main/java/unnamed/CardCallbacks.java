/*
 * The watch card's reactions to WatchLink's settings, handed to the settings cache by
 * MyDevicesCardHook.attach and given the switch's new value. Kind 0 (mydevices_card_enabled): the
 * synthetic config goes into the captured config store or out of it, and device space is told.
 * Kind 1 (health_sync_native_panel, which changes where a tap on the card leads): the card is asked
 * for again.
 */
package unnamed;

import java.util.function.Consumer;

public final class CardCallbacks implements Consumer {
    public final MyDevicesCardHook owner;
    public final byte kind;

    public CardCallbacks(MyDevicesCardHook owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (!owner.active) {
            return;
        }
        switch (kind) {
            case 0:
                boolean enabled = Boolean.TRUE.equals(value);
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
