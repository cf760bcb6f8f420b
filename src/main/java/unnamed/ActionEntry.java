/*
 * A semantics action: its label for accessibility services (null: the default) and the block it
 * runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActionEntry {
    public final String label;
    public final Function0 action;

    public ActionEntry(String label, Function0 action) {
        this.label = label;
        this.action = action;
    }
}
