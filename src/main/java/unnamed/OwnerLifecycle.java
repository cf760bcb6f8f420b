/*
 * The lifecycle of an owner: its current state.
 */
package unnamed;

public class OwnerLifecycle {
    public LifecycleStage currentState = LifecycleStage.INITIALIZED;
}
