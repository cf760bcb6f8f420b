/*
 * The owner of a suspend function written in Java: SuspendBlockContinuation is its frame, and resuming the frame
 * calls run again with the frame, which picks up at the frame's label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface BlockRunner {
    Object run(Object argument, Continuation continuation);
}
