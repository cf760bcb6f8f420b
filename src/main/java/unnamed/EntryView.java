/*
 * A linked set of entries in insertion order (see LinkedSlots) that entries can be removed from.
 */
package unnamed;

public final class EntryView {
    public final LinkedSlots table;

    public EntryView(LinkedSlots table) {
        this.table = table;
    }

    public boolean remove(Object entry) {
        return table.remove(entry);
    }
}
