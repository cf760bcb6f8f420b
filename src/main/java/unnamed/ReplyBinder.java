/*
 * Receives one reply for a pending request through Binder transactions and settles the shared
 * CompletableFuture with it. A call is refused unless all of these hold: the calling uid equals
 * the owner's sessionId, the reply arrives before deadlineMillis on the elapsed-realtime clock,
 * and the first string equals the owner's token. Code 1 appends a numbered chunk to chunkBuffer.
 * Code 2 closes the buffer and completes the future with its bytes. Code 4 completes it with an
 * empty array, and code 3 fails it with a reason. Any read or buffer error fails the future with a
 * fixed reason.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

public final class ReplyBinder extends Binder {
    public final CompletableFuture result;
    public final long deadlineMillis;
    public final RemoteSessionClient owner;
    public final String token;
    public final ChunkBuffer chunkBuffer;

    public ReplyBinder(RemoteSessionClient remoteSessionClient, CompletableFuture completableFuture, long deadlineMillis, ChunkBuffer chunkBuffer, String token) {
        this.owner = remoteSessionClient;
        this.result = completableFuture;
        this.deadlineMillis = deadlineMillis;
        this.chunkBuffer = chunkBuffer;
        this.token = token;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Only the expected caller may reply, and only while the result is still pending and in time.
        if (Binder.getCallingUid() != this.owner.sessionId || this.result.isDone() || SystemClock.elapsedRealtime() > this.deadlineMillis) {
            return false;
        }
        try {
            if (!this.owner.token.equals(data.readString())) {
                return false;
            }
            if (code == 1) {
                // The size of a chunk transaction is checked before anything is read, so an
                // oversized one is refused and the future stays pending.
                if (data.dataAvail() > 49184) {
                    return false;
                }
                int index = data.readInt();
                byte[] chunk = data.createByteArray();
                // Trailing bytes make enforceNoDataAvail throw, and the catch below then fails the
                // whole reply.
                data.enforceNoDataAvail();
                this.chunkBuffer.appendChunk(index, chunk);
            } else if (code == 2) {
                int count = data.readInt();
                data.enforceNoDataAvail();
                ChunkBuffer buffer = this.chunkBuffer;
                byte[] payload;
                // The reply may be finished only once, with the number of chunks actually received.
                synchronized (buffer) {
                    // A zero count is refused as well, so an empty reply must use code 4. The
                    // bytes are copied out under the lock and the future is completed after it is
                    // released. For example, after 3 appended chunks a count of 3 succeeds, and
                    // any later code 2 call fails because completed is set.
                    if (buffer.finished || count != buffer.chunkIndex || count == 0) {
                        throw new IOException("INVALID_CHUNK_COUNT");
                    }
                    buffer.finished = true;
                    payload = buffer.buffer.toByteArray();
                }
                this.result.complete(payload);
            } else if (code == 4) {
                data.enforceNoDataAvail();
                // The empty completion is accepted only when this binder was given a non-empty
                // token.
                if (this.token.isEmpty()) {
                    return false;
                }
                this.result.complete(new byte[0]);
            } else {
                if (code != 3) {
                    return false;
                }
                String reasonCode = data.readString();
                data.enforceNoDataAvail();
                // A missing reason, or one that is not 3 to 80 uppercase letters or underscores,
                // is replaced by a fixed one. For example, "timeout" becomes SOURCE_READ_FAILED.
                if (reasonCode == null || !reasonCode.matches("[A-Z_]{3,80}")) {
                    reasonCode = "SOURCE_READ_FAILED";
                }
                this.result.completeExceptionally(new IllegalStateException(reasonCode));
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        } catch (Exception e) {
            this.result.completeExceptionally(new IllegalStateException("INVALID_SOURCE_REPLY"));
            return false;
        }
    }
}
