/*
 * Extends Countable2 with getCount3, which reports an int count.
 */
package unnamed;

public interface CountProvider extends Countable2 {
    int getCount3();
}
