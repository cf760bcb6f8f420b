/*
 * Two health-sync tasks under one name. With a manager and a record type it is the import domain
 * of one measured type (heart rate, blood oxygen or stress): the batch's records of that type are
 * written and read back (HealthSyncWriter.writeRecords). With the receiver of the watch's health
 * app (kind 0) it opens a source session for the phone maker's health app that asked with
 * SESSION_V4: it answers the asker's reply binder with the session binder, the watch identity and
 * the history bounds of the enabled types (RemoteSessionClient.sendTargetRequest); the session's
 * pulls are then served through ConnectionBinder.
 */
package unnamed;

import android.os.IBinder;
import android.util.Log;

import java.util.List;

public final class SyncTask2 implements SyncDomainTask, Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int number;
    public final byte kind;

    public SyncTask2(HealthSyncWriter manager, int recordType, List records, SyncBatch batch) {
        this.owner = manager;
        this.number = recordType;
        this.first = records;
        this.second = batch;
        this.kind = 1;
    }

    public SyncTask2(HealthSyncReceiver receiver, IBinder reply, String nonce, int uid, byte kind) {
        this.owner = receiver;
        this.first = reply;
        this.second = nonce;
        this.number = uid;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (kind != 0) {
                ((HealthSyncWriter) owner).writeRecords(number, (List) first);
                return;
            }
            HealthSyncReceiver receiver = (HealthSyncReceiver) owner;
            HealthSyncManager manager = receiver.owner;
            int mask = PrefsUtil.enabledMask(manager.context, manager.prefs);
            if (mask == 0) {
                throw new IllegalStateException("SYNC_DISABLED");
            }
            HuaweiHealthSyncReader reader = new HuaweiHealthSyncReader(manager.context, manager.classLoader);
            String watchId = manager.requestWatchId();
            HistoryBounds bounds = new HistoryBounds(watchId, reader.historyStarts(mask));
            RemoteSessionClient.sendTargetRequest((IBinder) first, (String) second, number, manager.executor, bounds,
                    new MinuteReadbackTask(reader, watchId, (byte) 11), new ItemCountSupplier(receiver),
                    new RunnableTask(manager, (byte) 0));
            Logger.log("HEALTH_SYNC_SOURCE_SESSION_OPEN types=" + Integer.toBinaryString(mask), Log.INFO);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
