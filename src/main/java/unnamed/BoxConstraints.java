/*
 * Stand-in for the toolkit's mutable interaction source: a hot stream of interactions (press,
 * hover, focus) that components emit and indications collect.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BoxConstraints {
    /** Keeps up to 16 interactions for slow collectors, dropping the oldest beyond that. */
    public final MutableSharedFlow<Object> flow = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    public MutableSharedFlow<Object> getFlow() {
        return flow;
    }

    public Object emit(Object interaction, Continuation continuation) {
        return flow.emit(interaction, continuation);
    }

    public boolean tryEmit(Object interaction) {
        return flow.tryEmit(interaction);
    }
}
