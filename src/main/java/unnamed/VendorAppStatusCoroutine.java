/*
 * Coroutine body that requests a vendor app's status. invoke builds a fresh copy with the same
 * captured flags, context and status holder, then runs invokeSuspend on that copy.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VendorAppStatusCoroutine extends SuspendLambda implements Function2 {
    public final Context context;

    public final boolean enabled;

    public final boolean installed;

    public final boolean queried;

    public final ValueSetter status;

    public VendorAppStatusCoroutine(boolean a, boolean b, boolean c, Context context, ValueSetter status, Continuation completion) {
        super(2, completion);
        this.enabled = a;
        this.installed = b;
        this.queried = c;
        this.context = context;
        this.status = status;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((VendorAppStatusCoroutine) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return (new VendorAppStatusCoroutine(this.enabled, this.installed, this.queried, this.context, this.status, completion));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any work. The request is made only when enabled and
        // installed are true, queried is false and no status string is stored yet, so a known
        // status is not requested again. The EventConsumer2 receives the status holder, and
        // requestStatus gets the context, a fixed package name and the "status" key.
        WatchLinkUtils.throwIfFailure(result);
        if (this.enabled && this.installed && !this.queried) {
            ValueSetter status = this.status;
            if ((String) status.getValue() == null) {
                EventConsumer2 consumer = new EventConsumer2(status, (byte)3);
                CardBroadcaster.requestStatus(this.context, "com.heytap.health", "status", consumer);
            }
        }

        return Unit.INSTANCE;
    }
}
