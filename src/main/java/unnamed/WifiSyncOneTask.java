/*
 * A Runnable that carries out one Wi-Fi sync for a broadcast and answers through the receiver's
 * PendingResult. When TimeWindows.isWithin accepts the start and end times with a 15000 ms
 * bound, it builds a WifiNetwork. It then asks the WifiSyncManager behind syncClient to sync it,
 * and returns the request id, status and ack code as result extras with code 1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.Bundle;

public final class WifiSyncOneTask implements Runnable {
    public final String deviceId;
    public final String deviceName;
    public final long endMillis;
    public final boolean forceFlag;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final String requestId;
    public final boolean waitForAck;
    public final long startMillis;
    public final String sourceTag;
    public final HookDispatcher syncClient;
    public final int syncType;

    public WifiSyncOneTask(long startMillis, long endMillis, String deviceId, String deviceName, int syncType, String sourceTag, boolean forceFlag, HookDispatcher syncClient, boolean waitForAck, String requestId, BroadcastReceiver.PendingResult pendingResult) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.syncType = syncType;
        this.sourceTag = sourceTag;
        this.forceFlag = forceFlag;
        this.syncClient = syncClient;
        this.waitForAck = waitForAck;
        this.requestId = requestId;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        try {
            // When this check fails no result is set, but finish below still releases the
            // broadcast.
            if (TimeWindows.isWithin(this.startMillis, this.endMillis, 15000L)) {
                WifiNetwork network = new WifiNetwork(this.syncType, this.startMillis, this.deviceId, this.deviceName, this.sourceTag, this.forceFlag);
                SyncOutcome ack = ((WifiSyncManager) this.syncClient.target).syncWifi(network, this.waitForAck, "BULK_1A");
                Bundle bundle = new Bundle();
                bundle.putString("request", this.requestId);
                bundle.putString("status", ack.status);
                bundle.putInt("ackCode", ack.ackCode);
                this.pendingResult.setResult(1, null, bundle);
            }
        } catch (RuntimeException e) {
            // Failures are answered in the same shape as a success, with status FAILED and ackCode
            // -1, so the caller can still match the reply by request id.
            Logger.error("WIFI_SYNC_ONE_FAILED", e);
            Bundle bundle = new Bundle();
            bundle.putString("request", this.requestId);
            bundle.putString("status", "FAILED");
            bundle.putInt("ackCode", -1);
            this.pendingResult.setResult(1, null, bundle);
        } finally {
            // finish always runs, including after a failure, so the pending broadcast is released
            // exactly once.
            this.pendingResult.finish();
        }
    }
}
