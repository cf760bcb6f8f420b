/*
 * The continuation a suspending call resumes.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface CoroutineCallback extends Continuation<Object> {
}
