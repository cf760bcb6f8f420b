/*
 * Holds the state of one pairing panel for an activity: the device, its text, views, a pending
 * request and an open MyDevicesPanelController session. isAttached confirms that this instance is
 * still the one the owning NativePanelHook has registered for the activity, and closeSession
 * releases the session.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ImageView;

public final class DevicePairingState {
    public final NativePanelHook owner;
    public final Activity activity;
    public BluetoothDevice device;
    public final String title;
    public final String subtitle;
    public BatteryProgressOverlay pendingRequest;
    public Object cachedData;
    public Object pendingData;
    public boolean connected;
    public PanelUpdate callback;
    public View anchorView;
    public ImageView thumbnailView;
    public MyDevicesPanelController session;
    public View rootView;

    public DevicePairingState(NativePanelHook owner,
                              Activity activity, String title, String subtitle) {
        this.owner = owner;
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Any single failing check returns false, such as a finishing activity or a replaced entry.
     * The map lookup compares identity, not equality.
     */
    public final boolean isAttached() {
        return !owner.closed
                && owner.remoteSettings.getAsBoolean()
                && owner.panels.get(activity) == this
                && !activity.isFinishing();
    }

    public final void closeSession() {
        // Because the field is cleared after close, a second call does nothing.
        if (this.session != null) {
            this.session.close();
        }
        this.session = null;
    }
}
