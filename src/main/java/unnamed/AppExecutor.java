/*
 * A native panel's data callback (kind 1): each PanelUpdate from its MyDevicesPanelController is
 * drawn on the main thread, while the panel is still attached.
 */
package unnamed;

import java.util.function.Consumer;

public final class AppExecutor implements Consumer {
    public final NativePanelHook owner;
    public final DevicePairingState state;
    public final byte kind;

    public AppExecutor(NativePanelHook owner, DevicePairingState state, byte kind) {
        this.owner = owner;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        PanelUpdate update = (PanelUpdate) value;
        if (owner.deviceInfo == null) owner.deviceInfo = update.device; // the cached card names the watch status syncs update
        owner.mainHandler.post(new PanelDataTask(owner, state, update));
    }
}
