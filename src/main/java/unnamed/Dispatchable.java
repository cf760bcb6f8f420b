/*
 * Combines NodeContract and NodeCapability without adding members.
 */
package unnamed;

public interface Dispatchable extends NodeContract, NodeCapability {
}
