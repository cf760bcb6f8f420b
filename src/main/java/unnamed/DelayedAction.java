/*
 * Device-space work of MyDevicesCardHook run on its executor, by kind. Kind 0 asks Huawei Health
 * for a new watch card (the control centre's refresher). Kind 1, run 600 ms after attach, tells the
 * device observer about the watch and asks for a new card. Kind 2 asks for the card with the watch
 * picture, when no saved icon is usable.
 */
package unnamed;

import android.content.Context;

public final class DelayedAction implements Runnable {
    public final MyDevicesCardHook owner;
    public final byte kind;

    public DelayedAction(MyDevicesCardHook owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                owner.requestCardRefresh();
                return;
            case 1:
                owner.notifyDeviceAdded();
                owner.requestCardRefresh();
                return;
            default:
                Context context = owner.context;
                if (context != null && owner.active && owner.isCardEnabled()) {
                    try {
                        BitmapValidator.requestRefresh(context, true);
                    } catch (RuntimeException ignored) {
                    }
                }
        }
    }
}
