/*
 * Native panel data work. Kind 2, on the panel's executor right after its session opened: the
 * watch as last known to the panel (NativePanelHook.deviceInfo) with the saved watch picture is
 * shown at once, marked as not yet current. Kind 3, on the main thread: one PanelUpdate is drawn
 * if the panel is still attached.
 */
package unnamed;

import android.graphics.Bitmap;

public final class PanelDataTask implements Runnable {
    public final NativePanelHook owner;
    public final DevicePairingState state;
    public final PanelUpdate update;
    public final byte kind;

    public PanelDataTask(NativePanelHook owner, DevicePairingState state, byte kind) {
        this.owner = owner;
        this.state = state;
        this.update = null;
        this.kind = kind;
    }

    public PanelDataTask(NativePanelHook owner, DevicePairingState state, PanelUpdate update) {
        this.owner = owner;
        this.state = state;
        this.update = update;
        this.kind = 3;
    }

    @Override
    public void run() {
        if (kind == 2) {
            MyDevicesPanelController session = state.session;
            WatchCardInfo device = owner.deviceInfo;
            if (session == null || device == null) {
                return;
            }
            Bitmap picture = session.loadCachedDeviceImage();
            owner.mainHandler.post(new PanelDataTask(owner, state, new PanelUpdate(device, picture, false)));
            return;
        }
        if (!state.isAttached() || state.anchorView == null) {
            return;
        }
        try {
            owner.updatePanel(state, update);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.logError("MYDEVICES_NATIVE_PANEL_DATA_FAILED", e);
        }
    }
}
