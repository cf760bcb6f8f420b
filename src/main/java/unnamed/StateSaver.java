/*
 * How a remembered value is saved into and restored from the saved instance state: save gives a
 * saveable form, restore builds the value back from it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateSaver {
    public final Function1 save;
    public final Function1 restore;

    public StateSaver(Function1 save, Function1 restore) {
        this.save = save;
        this.restore = restore;
    }
}
