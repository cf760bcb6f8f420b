/*
 * Toolkit stand-in: an object that owns a coroutine scope which is cancelled when the owner is
 * done (ActionDispatcher3 mode 0).
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public class ScopeOwner {
    public CoroutineScope scope;
}
