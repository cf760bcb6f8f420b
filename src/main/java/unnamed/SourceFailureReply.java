/*
 * The failure path of a health-sync request served on a worker: accept sends the failure's reason
 * code to the requester's reply binder under its token (kind 0 answers a session request, kind 1 a
 * pull; both read the same code-3 reply).
 */
package unnamed;

import android.os.IBinder;
import android.util.Log;

import java.util.function.Consumer;

public final class SourceFailureReply implements Consumer<Throwable> {
    public final IBinder binder;
    public final String token;
    public final byte kind;

    public SourceFailureReply(IBinder binder, String token, byte kind) {
        this.binder = binder;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        Logger.log("HEALTH_SYNC_SOURCE_FAILED kind=" + kind + " error=" + error.getClass().getSimpleName(), Log.INFO);
        BinderReplies.sendError(binder, token, BinderReplies.failureCode(error));
    }
}
