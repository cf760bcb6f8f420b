/*
 * Toolkit stand-in: a node that reports its current state.
 */
package unnamed;

public interface StateNode {
    Object currentState();
}
