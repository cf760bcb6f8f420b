/*
 * Marks a modifier node with a capability a dispatcher looks for.
 */
package unnamed;

public interface NodeCapability {
}
