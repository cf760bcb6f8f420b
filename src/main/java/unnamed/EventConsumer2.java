/*
 * A consumer whose action is chosen by kind, over the target given at construction. Kinds are
 * added here as their targets come into the build; an unknown kind fails loudly.
 */
package unnamed;

import java.util.function.Consumer;

public final class EventConsumer2 implements Consumer {
    public final Object target;
    public final byte kind;

    public EventConsumer2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                // ClockServiceHook.attachListener: the early hooks' captured ring (a ServiceKey of the
                // ringing service and its occurrence) is captured as the ring to confirm.
                ServiceKey ring = (ServiceKey) value;
                ((ClockServiceHook) target).captureEarly(ring.service.getApplicationContext(), ring.key, ring.createdAt, ring.expiresAt, ring);
                return;
            }
            case 3:
                // VendorAppStatusCoroutine: a host's status text (CardBroadcaster.requestStatus's
                // answer) becomes the status state's value.
                ((ValueSetter) target).setValue(value);
                return;
            case 8:
                // DeferredTaskRunner kind 4: a hot reload's ReloadResult goes to its waiting
                // ConsumerTask on the main thread (DeferredJob kind 6 hands it over).
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new DeferredJob(target, value, (byte) 6));
                return;
            default:
                throw new IllegalStateException("EventConsumer2 kind " + kind + " is not in the build");
        }
    }
}
