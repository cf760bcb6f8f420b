/*
 * The source side's replies to a pull, in the form the target's ReplyBinder reads: code 1
 * carries one chunk of the serialized batch (token, index from 0, at most 49152 bytes), code 2 ends
 * the batch with the number of chunks, code 3 fails the pull with a reason code (3 to 80 capital
 * letters or underscores). The same code-3 form answers a session request (FutureBinder).
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Arrays;

public final class BinderReplies {
    /** The most bytes one chunk transaction carries. */
    public static final int CHUNK_BYTES = 49152;

    private BinderReplies() {
    }

    /** Sends the batch in order, chunk by chunk, then the chunk count; a refused chunk fails. */
    public static void sendBatch(IBinder binder, String token, SyncBatch batch) throws RemoteException {
        byte[] bytes = batch.serialize();
        int count = 0;
        for (int offset = 0; offset < bytes.length; offset += CHUNK_BYTES) {
            byte[] chunk = Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + CHUNK_BYTES));
            Parcel data = Parcel.obtain();
            try {
                data.writeString(token);
                data.writeInt(count);
                data.writeByteArray(chunk);
                if (!binder.transact(1, data, null, 0)) {
                    throw new IllegalStateException("TARGET_SESSION_EXPIRED");
                }
            } finally {
                data.recycle();
            }
            count++;
        }
        Parcel end = Parcel.obtain();
        try {
            end.writeString(token);
            end.writeInt(count);
            if (!binder.transact(2, end, null, 0)) {
                throw new IllegalStateException("TARGET_SESSION_EXPIRED");
            }
        } finally {
            end.recycle();
        }
    }

    /** Fails the caller's request with the code; one-way, and a failed delivery is ignored. */
    public static void sendError(IBinder binder, String token, String code) {
        Parcel data = Parcel.obtain();
        try {
            data.writeString(token);
            data.writeString(code);
            binder.transact(3, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException | RuntimeException ignored) {
            // the caller times out instead
        } finally {
            data.recycle();
        }
    }

    /**
     * The reason code of a failure, by HealthSyncManager.rootErrorCode's rule (the innermost
     * cause's message when it is a code, else SOURCE_READ_FAILED), for the repliers in the build's
     * core that cannot reach the manager.
     */
    public static String failureCode(Throwable error) {
        while (error.getCause() != null) {
            error = error.getCause();
        }
        String message = error.getMessage();
        return message != null && message.matches("[A-Z_]{3,80}") ? message : "SOURCE_READ_FAILED";
    }
}
