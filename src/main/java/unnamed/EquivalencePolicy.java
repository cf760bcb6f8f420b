/*
 * Decides whether two values count as the same.
 */
package unnamed;

public interface EquivalencePolicy {
    boolean equivalent(Object a, Object b);
}
