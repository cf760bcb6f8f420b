/*
 * Pages of items keyed by position: index is the current page (negative: none), base the data the
 * keys are read from.
 */
package unnamed;

import java.util.List;

public class ItemProvider {
    public Object base;
    public int index = -1;

    /** Key of the item at index in base (the item itself when base is a list). */
    public Object keyAt(Object base, int index) {
        return base instanceof List ? ((List) base).get(index) : index;
    }
}
