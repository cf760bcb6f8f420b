/*
 * One component of a text context menu (an item or a separator), told apart by its key.
 */
package unnamed;

public class ContextMenuItem {
    public final Object key;

    public ContextMenuItem(Object key) {
        this.key = key;
    }
}
