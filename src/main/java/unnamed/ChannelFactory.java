/*
 * Makes coroutine channels and remembered composable lambdas.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

import kotlin.jvm.functions.Function1;

public final class ChannelFactory {

    private ChannelFactory() {
    }

    /**
     * A channel of the given capacity (0: rendezvous) that suspends senders when full; flags is the
     * compiler's mask of defaulted arguments and onUndelivered may be null.
     */
    public static EventChannel createChannel(int capacity, int flags, Function1 onUndelivered) {
        return new EventChannel(ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, onUndelivered));
    }
}
