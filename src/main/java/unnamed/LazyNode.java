/*
 * Toolkit stand-in: a node whose value is worked out on demand by resolve().
 */
package unnamed;

public interface LazyNode {
    Object resolve();
}
