/*
 * Toolkit stand-in: keeps a scope of work alive while active holds true.
 */
package unnamed;

import androidx.compose.runtime.State;

public class ScopeGuard {
    /** Boolean state; the scope is cancelled once it reads false. */
    public State active;
    public CancelableScope scope;
}
