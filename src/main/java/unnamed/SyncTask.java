/*
 * A SYNC_V1 from the watch's health app for Device Space's watch card (SyncReceiver mode
 * 1, on the card hook's executor): the sender must be the installed health app, then the watch as
 * last known (the card's cached device, else the one the broadcast names) takes the broadcast's
 * status (BroadcastTaskRunnable.applyStatus), is saved to the card cache with the watch picture
 * the broadcast carries (saveIcon) and reported to Device Space's observer, which reads the card
 * again. The pending broadcast is finished on every path.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class SyncTask implements Runnable {
    public final SyncReceiver receiver;
    public final Context context;
    public final int senderUid;
    public final String senderPackage;
    public final Intent intent;
    public final BroadcastReceiver.PendingResult pending;

    public SyncTask(SyncReceiver receiver, Context context, int senderUid, String senderPackage, Intent intent,
            BroadcastReceiver.PendingResult pending) {
        this.receiver = receiver;
        this.context = context;
        this.senderUid = senderUid;
        this.senderPackage = senderPackage;
        this.intent = intent;
        this.pending = pending;
    }

    @Override
    public void run() {
        try {
            MyDevicesCardHook hook = (MyDevicesCardHook) receiver.owner;
            if (!hook.active || !WatchLinkUtils.isPackageInstalledForUid(context, SystemAppPackage.HEALTH, senderUid, senderPackage)) {
                return;
            }
            WatchCardInfo known = hook.cachedDevice;
            if (known == null) {
                known = hook.loadCachedDevice();
            }
            WatchCardInfo device = BroadcastTaskRunnable.applyStatus(known, intent);
            if (device == null || !device.isValid()) {
                return;
            }
            hook.cachedDevice = device;
            hook.lastUpdateTime = SystemClock.elapsedRealtime();
            hook.saveCachedDevice(device);
            byte[] image = intent.getByteArrayExtra("image");
            if (image != null) {
                hook.saveIcon(device.deviceId, HealthWatchIconResolver.sha256Prefix(image), image);
            }
            if (hook.isCardEnabled()) {
                hook.notifyDeviceAdded();
            }
        } catch (RuntimeException e) {
            Logger.logError("MYDEVICES_SYNC_FAILED", e);
        } finally {
            pending.finish();
        }
    }
}
