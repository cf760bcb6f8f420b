/*
 * The owner of a suspend function written in Java: AwaitResultContinuation is its frame, and resuming the frame
 * calls awaitResult again with the frame, which picks up at the frame's label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ContinuationOwner {
    Object awaitResult(Continuation continuation);
}
