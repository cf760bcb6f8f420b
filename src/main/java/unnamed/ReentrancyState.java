/*
 * The state of one hooked connection call in progress (ConnectionManager.dispatchContext, one per
 * thread): whether the call runs in strict mode, and whether a TRUE (accepted) or FALSE
 * (unknownAllowed) result has been seen during it. The flags are only ever set. A replay of a
 * staged push runs under a strict one, whose flags give the replay's outcome (complete).
 */
package unnamed;

public final class ReentrancyState {
    public final boolean strict;
    public boolean accepted;
    public boolean unknownAllowed;

    public ReentrancyState(boolean strict) {
        this.strict = strict;
    }

    /**
     * The outcome of a staged push replayed under this state (DisconnectNotifyTask): FAILED, so
     * that it stays staged, when the receiver could not be called or the host's send said no
     * (and never yes); otherwise it was handed on, and sent when a yes was seen.
     */
    public DispatchResult complete(boolean invoked) {
        if (!invoked || (unknownAllowed && !accepted)) {
            return DispatchResult.FAILED;
        }
        return new DispatchResult("REPLAYED", "", accepted);
    }
}
