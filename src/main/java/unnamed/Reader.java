/*
 * Tells whether two items of a list are the same item (a diff's item check).
 */
package unnamed;

public interface Reader {
    boolean areItemsEqual(Object oldItem, Object newItem);
}
