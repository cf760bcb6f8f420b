/*
 * The state of one hooked connection call in progress (ConnectionManager.dispatchContext, one per
 * thread): whether the call runs in strict mode, and whether a TRUE (accepted) or FALSE
 * (unknownAllowed) result has been seen during it. The flags are only ever set.
 */
package unnamed;

public final class ReentrancyState {
    public final boolean strict;
    public boolean accepted;
    public boolean unknownAllowed;

    public ReentrancyState(boolean strict) {
        this.strict = strict;
    }
}
