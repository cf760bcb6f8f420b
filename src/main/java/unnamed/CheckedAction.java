/*
 * A switch callback that hands the new checked state on to a keyed setting callback
 * (onChange(key, checked)). Kind 1: the countdown switch of the alarm card (ClockSyncContent),
 * key countdown_enabled.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CheckedAction implements Function1 {
    public final Function2 onChange;
    public final byte kind;

    public CheckedAction(Function2 onChange, byte kind) {
        this.onChange = onChange;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object checked) {
        return onChange.invoke("countdown_enabled", checked);
    }
}
