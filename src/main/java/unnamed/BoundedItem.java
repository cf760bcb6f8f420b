/*
 * Something laid out with known bounds (ordered by them when focus moves).
 */
package unnamed;

public interface BoundedItem {
    ContentBounds bounds();
}
