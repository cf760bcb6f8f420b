/*
 * Dialog click handler that routes the chosen item to one of three actions, but only while the
 * owner is still in the expected state.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final DeviceTabState expectedItem;
    public final DeviceTabSync owner;

    public ConfirmDialogListener(DeviceTabSync owner, DeviceTabState expectedItem, Context context) {
        super();
        this.owner = owner;
        this.expectedItem = expectedItem;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DeviceTabSync owner = this.owner;
        // A click that arrives after the owner has left the expected state is ignored.
        if (!owner.isActiveState(this.expectedItem)) {
            return;
        }
        if (which == 0) {
            // Item 0 uses the owner's context, while the other items use the listener's own
            // context.
            AppUtils.sendHealthSyncBroadcast(owner.context, false);
        } else {
            Context context = this.context;
            if (which == 1) {
                DeviceTabSync.openHealthApp(context);
                return;
            }
            // Any other value lands here, including the negative button constants DialogInterface
            // passes for its buttons.
            owner.openWatchApp(context, null);
        }
    }
}
