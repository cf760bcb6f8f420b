/*
 * Client side of a binder session identified by `token` and `sessionId`. `sendTargetRequest` makes
 * a one-way transaction 1 carrying a callback binder, a digest and minute timestamps. A death link
 * and a 480 s timeout both run the same cleanup task, and the callback receives everything needed
 * to tear them down. `requestSource` makes a synchronous transaction 1 and then waits up to 90 s
 * for its callback to complete a future with serialized bytes. `close` sends transaction 2 and
 * drops `keepAlive`, after which `requestSource` refuses to run.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteSessionClient implements AutoCloseable {
    public final IBinder binder;
    public final String token;
    public final int sessionId;
    public final HistoryBounds params;
    public FutureBinder keepAlive;

    public RemoteSessionClient(IBinder binder, String token, int sessionId, FutureBinder keepAlive, HistoryBounds params) {
        this.params = params;
        this.binder = binder;
        this.token = token;
        this.sessionId = sessionId;
        this.keepAlive = keepAlive;
    }

    public static void sendTargetRequest(IBinder binder, String token, int sessionId, ScheduledThreadPoolExecutor executor, HistoryBounds params, MinuteReadbackTask minuteReadback, ItemCountSupplier itemCountSupplier, RunnableTask task) throws RemoteException {
        // The deadline is 480000 ms, i.e. 8 minutes on the elapsed-realtime clock, the same span
        // as the scheduled timeout below.
        long receiveExpiresAtMs = SystemClock.elapsedRealtime() + 480000L;
        AtomicBoolean received = new AtomicBoolean();
        AtomicBoolean result = new AtomicBoolean();
        // One cleanup runnable is shared by the death recipient, the timeout and the failure
        // paths.
        DispatchTask cleanup = new DispatchTask(received, task, (byte) 29);
        BinderDeathRecipient recipient = new BinderDeathRecipient(cleanup, (byte) 2);
        // This is done before anything is scheduled, so if it throws there is nothing to undo.
        binder.linkToDeath(recipient, 0);
        ScheduledFuture<?> timeout;
        try {
            // If scheduling fails, for example because the executor rejects the task, cleanup
            // runs, the death link is removed and the error is rethrown.
            timeout = executor.schedule(cleanup, 480000L, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
            cleanup.run();
            binder.unlinkToDeath(recipient, 0);
            throw throwable;
        }
        ConnectionBinder callback = new ConnectionBinder(
                sessionId, received, receiveExpiresAtMs, token, cleanup, timeout, binder, recipient,
                result, executor, itemCountSupplier, minuteReadback);
        // The receiver must read the fields in this order: token, callback, digest, entry count,
        // then int/long pairs. For example, two entries write 2 followed by key1, value1, key2,
        // value2.
        Parcel data = Parcel.obtain();
        try {
            data.writeString(token);
            data.writeStrongBinder(callback);
            String manifestDigest = params.digest;
            Map<Integer, Long> minuteEndTimestamps = params.timestamps;
            data.writeString(manifestDigest);
            data.writeInt(minuteEndTimestamps.size());
            for (Map.Entry<Integer, Long> entry : minuteEndTimestamps.entrySet()) {
                data.writeInt(entry.getKey());
                data.writeLong(entry.getValue());
            }
            // A false return is treated as an expired session; being one-way, the transaction has
            // no reply parcel.
            if (!binder.transact(1, data, null, IBinder.FLAG_ONEWAY)) {
                throw new IllegalStateException("TARGET_SESSION_EXPIRED");
            }
        } catch (Exception e) {
            // Cleanup runs, the timeout is cancelled without interrupting, and the death link is
            // removed before rethrowing; the parcel is recycled in every case.
            cleanup.run();
            timeout.cancel(false);
            binder.unlinkToDeath(recipient, 0);
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final WindowPull requestSource(int targetMaxWifiChunks, long syncStartEpochMillis, long syncEndEpochMillis, String syncConfigDigest) throws RemoteException, IOException, InterruptedException, ExecutionException, TimeoutException {
        if (this.keepAlive == null) {
            StateErrorReporter.fail("SOURCE_SESSION_CLOSED");
            return null;
        }
        CompletableFuture<byte[]> sourceData = new CompletableFuture<>();
        ChunkBuffer sessionHolder = new ChunkBuffer();
        // The callback's 90000 ms deadline matches the 90-second wait below.
        ReplyBinder callback = new ReplyBinder(this, sourceData, 90000L + SystemClock.elapsedRealtime(), sessionHolder, syncConfigDigest);
        Parcel data = Parcel.obtain();
        try {
            data.writeString(token);
            data.writeInt(targetMaxWifiChunks);
            data.writeLong(syncStartEpochMillis);
            data.writeLong(syncEndEpochMillis);
            data.writeString(syncConfigDigest);
            data.writeStrongBinder(callback);
            // The call is synchronous, but the payload arrives later through the callback, not in
            // a reply parcel.
            if (!binder.transact(1, data, null, 0)) {
                throw new IllegalStateException("SOURCE_SESSION_EXPIRED");
            }
        } finally {
            data.recycle();
        }
        try {
            // This throws `TimeoutException` after 90 s. An empty array means no batch, giving a
            // result with a null batch and the caller's digest; otherwise the digest comes from
            // the deserialized batch.
            byte[] bytes = sourceData.get(90L, TimeUnit.SECONDS);
            if (bytes.length == 0) return new WindowPull(null, syncConfigDigest);
            SyncBatch batch = SyncBatch.deserialize(bytes);
            return new WindowPull(batch, batch.digest3());
        } finally {
            // Cancelling has no effect once the future is complete; after a timeout or failure it
            // stops a late callback from completing it.
            sourceData.cancel(false);
        }
    }

    /** Tells the source to end the session; failures are ignored. */
    @Override
    public final void close() {
        Parcel data = Parcel.obtain();
        try {
            data.writeString(token);
            binder.transact(2, data, null, 0);
        } catch (Exception ignored) {
        } finally {
            // `keepAlive` is kept reachable until the end-session transaction has finished.
            Reference.reachabilityFence(this.keepAlive);
            keepAlive = null;
            data.recycle();
        }
    }
}
