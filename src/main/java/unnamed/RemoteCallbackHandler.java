/*
 * Continuation that can resume with a cancellation handler, cancel, or resume in two steps through
 * a token.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface RemoteCallbackHandler extends Continuation {
    void resume(Object value, TripleFunction onCancellation);

    SegmentFilter tryResume(Object value, TripleFunction onCancellation);

    boolean cancel(Throwable cause);

    void completeResume(Object token);
}
