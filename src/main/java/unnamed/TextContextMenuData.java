/*
 * Wraps a list of menu components, and EMPTY is one shared instance built once over
 * ListDefaults.EMPTY.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class TextContextMenuData {
    public static final TextContextMenuData EMPTY;
    public final List components;


    @Override
    public String toString() {
        // Components are joined with a newline and tab between them, so each one prints on its own
        // indented line.
        String s = CollectionsKt.joinToString(this.components, "\n\t", "", "", -1, "...", null);
        return HashUtil.concat("TextContextMenuData(components=", s , ")");
    }

    public TextContextMenuData(final List components) {
        super();
        this.components = components;
    }

    static {
        EMPTY = new TextContextMenuData(ListDefaults.EMPTY);
    }
}
