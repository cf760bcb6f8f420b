/*
 * One pull served by a source session: reads the window [from, until) of the requested types
 * that are still enabled, and answers the target's reply binder under the session token: "unchanged"
 * (code 4) when the batch's digest equals the tag the target sent, else the batch in chunks
 * (BinderReplies.sendBatch). A session that expired meanwhile, or types all switched off, fail
 * the pull (the caller's error reporter sends the code).
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntSupplier;

public final class SyncTransactTask implements Runnable {
    public final AtomicBoolean expired;
    public final IntSupplier enabledTypes;
    public final int requestedTypes;
    public final MinuteReadbackTask source;
    public final long from;
    public final long until;
    public final AtomicBoolean connected;
    public final String knownTag;
    public final IBinder reply;
    public final String token;

    public SyncTransactTask(AtomicBoolean expired, IntSupplier enabledTypes, int requestedTypes, MinuteReadbackTask source,
                            long from, long until, AtomicBoolean connected, String knownTag, IBinder reply, String token) {
        this.expired = expired;
        this.enabledTypes = enabledTypes;
        this.requestedTypes = requestedTypes;
        this.source = source;
        this.from = from;
        this.until = until;
        this.connected = connected;
        this.knownTag = knownTag;
        this.reply = reply;
        this.token = token;
    }

    @Override
    public final void run() {
        try {
            if (expired.get()) {
                throw new IllegalStateException("SOURCE_SESSION_EXPIRED");
            }
            int mask = enabledTypes.getAsInt() & requestedTypes;
            if (mask == 0) {
                throw new IllegalStateException("SYNC_DISABLED");
            }
            SyncBatch batch = source.readBatch(mask, from, until);
            if ((enabledTypes.getAsInt() & mask) != mask) {
                throw new IllegalStateException("SYNC_DISABLED");
            }
            if (!knownTag.isEmpty() && batch.digest3().equals(knownTag)) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeString(token);
                    reply.transact(4, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
                return;
            }
            BinderReplies.sendBatch(reply, token, batch);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
