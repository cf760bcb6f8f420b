/*
 * Supplies a current e41 state value through a single getter.
 */
package unnamed;

public interface StateSource {

    e41 getState();

}
