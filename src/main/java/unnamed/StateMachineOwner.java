/*
 * The owner of a suspend function written in Java: CoroutineStateMachine is its frame, and resuming the frame
 * calls execute again with the frame, which picks up at the frame's label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface StateMachineOwner {
    Object execute(Object first, Object second, Continuation continuation);
}
