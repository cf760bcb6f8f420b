/*
 * A connection task of HealthDisconnectNotifier, run on its executor; kind chooses the step.
 * Kind 1: the watch's connection state could not be read, so the Bluetooth state is read again.
 * Kind 2: the delayed flush: while the link is ready, every staged push is taken out of the queue
 * (oldest first) and replayed to the host's notification receiver, marked
 * watchlink_disconnect_replay so that it is not staged again; while it is not, they stay staged.
 * Kind 3: the watch went away (disconnected, or Bluetooth off): a scheduled flush is cancelled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class ConnectionNotifier implements Runnable {
    public final HealthDisconnectNotifier notifier;
    public final byte kind;

    public ConnectionNotifier(HealthDisconnectNotifier notifier, byte kind) {
        this.notifier = notifier;
        this.kind = kind;
    }

    @Override
    public void run() {
        HealthDisconnectNotifier notifier = this.notifier;
        switch (kind) {
            case 1:
                notifier.refreshBluetoothState();
                return;
            case 2:
                synchronized (notifier) {
                    notifier.pendingFlush = null;
                }
                flush(notifier);
                return;
            default:
                notifier.cancelScheduled();
        }
    }

    private static void flush(HealthDisconnectNotifier notifier) {
        if (!notifier.isLinkReady()) {
            return;
        }
        Reference ref = notifier.receiverRef;
        Object receiver = ref == null ? null : ref.get();
        if (!(receiver instanceof BroadcastReceiver)) {
            return;
        }
        ArrayList staged = new ArrayList();
        EntryCache queue = notifier.queue;
        synchronized (queue) {
            queue.evictExpired(android.os.SystemClock.elapsedRealtime());
            for (Object record : queue.entries.values()) {
                staged.add(((StageRecord) record).bundle);
            }
            queue.entries.clear();
        }
        for (Object extras : staged) {
            Intent intent = new Intent("com.huawei.bone.ACTION_NOTIFICATION_PUSH").putExtras((Bundle) extras);
            intent.putExtra("watchlink_disconnect_replay", true);
            try {
                ((BroadcastReceiver) receiver).onReceive(notifier.context, intent);
            } catch (RuntimeException e) {
                Logger.warn("HEALTH_NOTIFY_DISCONNECT_DEGRADED", e);
            }
        }
    }
}
