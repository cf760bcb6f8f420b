/*
 * The result of putting a key into an EntryTable: the new table and whether the key was new.
 */
package unnamed;

public final class NodeUpdate {
    public final Object node;
    public final boolean added;

    public NodeUpdate(Object node, boolean added) {
        this.node = node;
        this.added = added;
    }
}
