/*
 * Gives the key an entry is grouped or compared by.
 */
package unnamed;

public interface KeySelector {
    Object keyOf(Object entry);
}
