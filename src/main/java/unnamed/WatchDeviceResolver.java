/*
 * Answers, inside the watch's health app, who the connected watch is. The health-sync side
 * (HealthSyncManager.requestWatchId, another process of the same app) broadcasts
 * <APP>.healthsync.WATCH_ID_V1 with a reply binder and a nonce; WatchLinkReceiver type 10 checks
 * the sender and hands it here (DeferredActionRunnable kind 14), and the reply is the nonce and
 * the watch's identity token (WatchIdentity.derive of its MAC, "" without a connected watch).
 * replyDevice answers OPPO Health's DEVICE_V1 the same way with the watch card (kind 11).
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;

public final class WatchDeviceResolver implements AutoCloseable {
    public final Context context;
    public final DeviceCatalog devices;
    public final ExecutorService executor;
    public volatile boolean closed;
    /** The last identity derived, reused while the MAC stays the same; guarded by this. */
    public WatchIdentity identity = WatchIdentity.EMPTY;
    public WatchLinkReceiver receiver;

    public WatchDeviceResolver(Context context, DeviceCatalog devices, ExecutorService executor) {
        this.context = context;
        this.devices = devices;
        this.executor = executor;
    }

    public void start() {
        WatchLinkReceiver watchId = new WatchLinkReceiver(this, (byte) 10);
        context.registerReceiver(watchId, new IntentFilter("io.github.exampledev.watchlink.healthsync.WATCH_ID_V1"),
                Context.RECEIVER_NOT_EXPORTED);
        receiver = watchId;
    }

    @Override
    public void close() {
        closed = true;
        WatchLinkReceiver watchId = receiver;
        receiver = null;
        if (watchId != null) {
            try {
                context.unregisterReceiver(watchId);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /** The connected watch's identity, EMPTY without one. */
    public synchronized WatchIdentity currentIdentity() {
        WifiDeviceSnapshot device = devices == null ? WifiDeviceSnapshot.EMPTY : devices.findDeviceInfo();
        if (!device.connected || device.mac == null || device.mac.isEmpty()) {
            return WatchIdentity.EMPTY;
        }
        identity = identity.derive(device.mac);
        return identity;
    }

    /** WATCH_ID_V1's answer: transaction 1 with the nonce and the identity token. */
    public void replyWatchId(String nonce, IBinder reply) {
        if (closed) {
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeString(nonce);
            data.writeString(currentIdentity().token);
            reply.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException | RuntimeException e) {
            Logger.logError("HEALTH_SYNC_WATCH_ID_FAILED", e);
        } finally {
            data.recycle();
        }
    }

    /**
     * DEVICE_V1's answer for OPPO Health: transaction 1 with the nonce and a Bundle of the known
     * watch's name (when known), identity token, whether it is connected, battery (-1 unknown),
     * empty model and, when one is stored, the card image. The status cache keeps the watch's MAC,
     * so a watch that dropped is answered as disconnected; nothing is sent before a watch is known.
     */
    public static void replyDevice(MyDevicesPanelController panel, IBinder reply, String nonce) {
        if (panel.closed) {
            return;
        }
        WatchStatusCache status = (WatchStatusCache) panel.callbacks;
        HealthWatchIconResolver icons = (HealthWatchIconResolver) panel.mainHandler;
        WatchStatus watchStatus = status.buildStatus(true, false);
        WatchIdentity watch = WatchIdentity.EMPTY.derive(status.deviceMac);
        if (watch.token.isEmpty()) {
            return;
        }
        Bundle card = new Bundle();
        String name = watchStatus.deviceName;
        if (name != null) { // unknown until the watch was connected once in this process
            card.putString("name", name.length() > 100 ? name.substring(0, 100) : name);
        }
        card.putString("model", "");
        card.putString("identity", watch.token);
        card.putBoolean("connected", watchStatus.connected);
        card.putBoolean("charging", watchStatus.charging);
        int battery = watchStatus.batteryLevel;
        card.putInt("battery", battery < -1 || battery > 100 ? -1 : battery);
        NamedBlob image = icons == null ? null : icons.loadCachedImage();
        if (image != null && image.data != null && image.data.length <= 204800) {
            card.putByteArray("image", image.data);
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeString(nonce);
            data.writeBundle(card);
            reply.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException | RuntimeException e) {
            Logger.logError("MYDEVICES_DEVICE_REPLY_FAILED", e);
        } finally {
            data.recycle();
        }
    }
}
