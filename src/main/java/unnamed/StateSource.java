/*
 * Supplies its current lifecycle (an OwnerLifecycle) through a single getter.
 */
package unnamed;

public interface StateSource {

    OwnerLifecycle getState();

}
