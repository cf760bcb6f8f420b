/*
 * A control of the bulk Wi-Fi page, by kind, on its BulkWifiSyncController: 0 reads the saved
 * networks, 1 picks or unpicks one (item), 2 picks all, 3 picks none, 4 sends the picked ones, 5
 * stops the batch.
 */
package unnamed;

import kotlin.Unit;

public final class StateChangeAction implements ValueProvider {
    public final BulkWifiSyncController controller;
    public final ToggleState item;
    public final byte kind;

    public StateChangeAction(BulkWifiSyncController controller, ToggleState item, byte kind) {
        this.controller = controller;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object value() {
        switch (kind) {
            case 0:
                controller.read();
                break;
            case 1:
                controller.toggle(item);
                break;
            case 2:
                controller.setAllChecked(true);
                break;
            case 3:
                controller.setAllChecked(false);
                break;
            case 4:
                controller.sync();
                break;
            default:
                controller.stop();
                break;
        }
        return Unit.INSTANCE;
    }
}
