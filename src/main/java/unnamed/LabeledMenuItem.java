/*
 * Immutable context-menu entry that pairs a text label, a leading icon resource id and a click
 * action with the key held by MenuEntry.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LabeledMenuItem
extends ContextMenuItem {
    public final String label;
    public final int leadingIcon;
    public final Function1 action;

    public LabeledMenuItem(Object key, String label, int leadingIcon, Function1 action) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.action = action;
    }

    @Override
    public final String toString() {
        // Prints the key, the quoted label and the icon id, but not the action.
        return "TextContextMenuItem(key=" + this.key + ", label=\"" + this.label + "\", leadingIcon=" + this.leadingIcon + ")";
    }
}
