/*
 * Owner of saved state and a lifecycle (an activity or host view).
 */
package unnamed;

public interface StateOwner {
    OwnerLifecycle lifecycle();
}
