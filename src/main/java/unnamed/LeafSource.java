/*
 * A place in a composition's slot table that stays with its group while groups before it are
 * inserted or removed (the toolkit's Anchor). key is the group's index; a negative key counts
 * from the end of the table (SearchUtils.binarySearch adds the table's size to it).
 */
package unnamed;

public class LeafSource {
    public int key;
}
