/*
 * The Device Space card's broadcasts, handled off the main thread after WatchLinkReceiver
 * checked them; the pending broadcast is finished on every path. Kind 1, in the watch's health
 * app (type 2): Device Space pulls the watch status, and DailyHealthReceiver publishes a fresh one
 * as SYNC_V1 marked force. Kinds 3 (a native panel's session, type 15) and 4 (the native panel
 * hook, type 16), in Device Space: a SYNC_V1 from the health app (ready, status, battery,
 * charging, updatedAt, at, elapsed) updates the watch as last known (applyStatus) and kind 3 draws
 * it on the panel.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

public final class BroadcastTaskRunnable implements Runnable {
    public final WatchLinkReceiver receiver;
    public final int senderUid;
    public final String senderPackage;
    public final Intent intent;
    public final BroadcastReceiver.PendingResult pending;
    public final byte kind;

    public BroadcastTaskRunnable(WatchLinkReceiver receiver, int senderUid, String senderPackage, Intent intent,
            BroadcastReceiver.PendingResult pending, byte kind) {
        this.receiver = receiver;
        this.senderUid = senderUid;
        this.senderPackage = senderPackage;
        this.intent = intent;
        this.pending = pending;
        this.kind = kind;
    }

    /**
     * The watch that the SYNC_V1 names (deviceId, name), or the known one when it names none, with
     * the SYNC_V1's status (a disconnected or unknown status keeps its battery unknown). Null when
     * that is not a valid device or the broadcast is stale (10 s window).
     */
    public static WatchCardInfo applyStatus(WatchCardInfo known, Intent sync) {
        WatchCardInfo named = new WatchCardInfo(sync.getStringExtra("deviceId"), sync.getStringExtra("name"), "", false, -1, false, 0L);
        if (known == null || named.isValid()) {
            known = new WatchCardInfo(named.deviceId, named.name,
                    known != null && named.deviceId.equals(known.deviceId) ? known.mac : "", false, -1, false, 0L);
        }
        if (!known.isValid() || !TimeWindows.isWithin(sync.getLongExtra("at", 0L), sync.getLongExtra("elapsed", -1L), 10000L)) {
            return null;
        }
        boolean connected = !"WATCH_DISCONNECTED".equals(sync.getStringExtra("status"));
        int battery = connected ? sync.getIntExtra("battery", -1) : -1;
        if (battery < -1 || battery > 100) {
            battery = -1;
        }
        long updatedAt = sync.getLongExtra("updatedAt", 0L);
        return new WatchCardInfo(known.deviceId, known.name, known.mac, connected, battery,
                connected && sync.getBooleanExtra("charging", false), updatedAt > 0L ? updatedAt : System.currentTimeMillis());
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case 1: {
                    DailyHealthReceiver health = (DailyHealthReceiver) receiver.target;
                    WatchStatusCache status = health.deviceStatus;
                    if (health.active && status != null
                            && WatchLinkUtils.isPackageInstalledForUid(health.context, SystemAppPackage.MY_DEVICES, senderUid, senderPackage)) {
                        health.publishCard(status.buildStatus(true, false), true, intent.getBooleanExtra("image", false));
                    }
                    return;
                }
                case 3: {
                    MyDevicesPanelController panel = (MyDevicesPanelController) receiver.target;
                    AppExecutor callbacks = (AppExecutor) panel.callbacks;
                    if (panel.closed || !WatchLinkUtils.isPackageInstalledForUid(panel.context, SystemAppPackage.HEALTH, senderUid, senderPackage)) {
                        return;
                    }
                    WatchCardInfo device = applyStatus(callbacks.owner.deviceInfo, intent);
                    if (device != null) {
                        callbacks.owner.deviceInfo = device;
                        callbacks.accept(new PanelUpdate(device, null, intent.getBooleanExtra("ready", false)));
                    }
                    return;
                }
                default: {
                    NativePanelHook panels = (NativePanelHook) receiver.target;
                    if (panels.closed || !WatchLinkUtils.isPackageInstalledForUid(panels.context, SystemAppPackage.HEALTH, senderUid, senderPackage)) {
                        return;
                    }
                    WatchCardInfo device = applyStatus(panels.deviceInfo, intent);
                    if (device != null) {
                        panels.deviceInfo = device;
                    }
                    return;
                }
            }
        } catch (RuntimeException e) {
            Logger.logError("MYDEVICES_SYNC_FAILED", e);
        } finally {
            pending.finish();
        }
    }
}
