/*
 * One element of the project's coroutine context: a context of its own that holds itself under
 * its key.
 */
package unnamed;

public interface Cancellable extends CoroutineContext {
    ContextKey getKey();
}
