/*
 * Outcome of one attempt to hand a request to another app: the route or outcome label (mode), the
 * reason a route was refused ("" when none) and whether it got through.
 */
package unnamed;

public final class DispatchResult {
    public final String mode;
    public final String reason;
    public final boolean success;

    /** Outcomes of replaying a staged push: not handed on now (kept staged), or no longer due. */
    public static final DispatchResult FAILED = new DispatchResult("FAILED", "", false);
    public static final DispatchResult GONE = new DispatchResult("GONE", "", false);

    public DispatchResult(String mode, String reason, boolean success) {
        this.mode = mode;
        this.reason = reason;
        this.success = success;
    }

    @Override
    public String toString() {
        return "DispatchResult(mode=" + mode + ", reason=" + reason + ", success=" + success + ")";
    }
}
