/*
 * The "sync now" button of the device tab's about dialog (MenuClickListener): while the menu item
 * is still the owner's active one, asks this app's health sync to run, as item 0 of the device
 * tab's list dialog does (ConfirmDialogListener).
 */
package unnamed;

import android.content.DialogInterface;

public final class SyncClickListener implements DialogInterface.OnClickListener {
    public final DeviceTabSync owner;
    public final DeviceTabState expectedItem;

    public SyncClickListener(DeviceTabSync owner, DeviceTabState expectedItem) {
        this.owner = owner;
        this.expectedItem = expectedItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (owner.isActiveState(expectedItem)) {
            AppUtils.sendHealthSyncBroadcast(owner.context, false);
        }
    }
}
