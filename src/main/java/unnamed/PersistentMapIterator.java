/*
 * NodeIterator subclass that passes its table and iterator array unchanged to the superclass.
 */
package unnamed;

public final class PersistentMapIterator extends NodeIterator {
    public PersistentMapIterator(EntryTable entryTable, ReadOnlyArrayIterator[] readOnlyArrayIteratorArr) {
        super(entryTable, readOnlyArrayIteratorArr);
    }
}
