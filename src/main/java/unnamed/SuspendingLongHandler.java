/*
 * The owner of a suspend function written in Java: LongDispatchContinuation is its frame, and resuming the frame
 * calls dispatch again with the frame, which picks up at the frame's label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendingLongHandler {
    Object dispatch(long first, long second, Continuation continuation);
}
