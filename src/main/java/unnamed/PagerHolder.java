/*
 * What a back-event input and its observer hold of the activity's pager: the lazily made
 * BackCallbackHost (pager) and the action run when the dispatcher goes back to idle (source).
 */
package unnamed;

import kotlin.Lazy;

public final class PagerHolder {
    public final Lazy pager;
    public final Runnable source;

    public PagerHolder(Lazy pager, Runnable source) {
        this.pager = pager;
        this.source = source;
    }
}
