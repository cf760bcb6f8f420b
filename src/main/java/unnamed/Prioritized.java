/*
 * Comparable type that also exposes an integer priority value.
 */
package unnamed;

public interface Prioritized extends Comparable {

    int getPriority();
}
