/*
 * NodeIterator subclass that passes its table and iterator array unchanged to the superclass.
 */
package unnamed;

public final class StateHolder7 extends NodeIterator {
    public StateHolder7(EntryTable entryTable, ReadOnlyArrayIterator[] readOnlyArrayIteratorArr) {
        super(entryTable, readOnlyArrayIteratorArr);
    }
}
