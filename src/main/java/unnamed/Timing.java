/*
 * A coroutine pause for the first commit's hand-written state machines (BatchSyncRunner's 250 ms
 * between two networks): kotlinx's delay, called with the frame's own continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

public final class Timing {
    private Timing() {
    }

    /** COROUTINE_SUSPENDED while the pause runs, Unit when there is none. */
    public static Object delay(long millis, Continuation continuation) {
        return DelayKt.delay(millis, continuation);
    }
}
