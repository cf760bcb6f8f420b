/*
 * Coroutines suspended until a yes/no answer comes (their continuations); a coroutine's owner
 * keeps them as its pending waiters (CoroutineOwner.pending). releaseAll ends the wait of every
 * one still waiting with a failure, once: they are forgotten as they are resumed.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class BooleanState {
    public final ArrayList<Continuation<Boolean>> waiters = new ArrayList<>();

    public void releaseAll(Throwable cause) {
        ArrayList<Continuation<Boolean>> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(waiters);
            waiters.clear();
        }
        for (Continuation<Boolean> waiter : waiting) {
            waiter.resumeWith(ResultKt.createFailure(cause));
        }
    }
}
