/*
 * A Countable that also reports how many items it holds through count.
 */
package unnamed;

public interface CountedSource extends Countable {
    int count();
}
