/*
 * Saved-state registry of one owner: the providers by key, the state restored from the last save
 * (until consumed) and the flags of its phases. HealthDispatcher runs its operations.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StateRegistry {
    public final StateOwner owner;
    /** Guards providers. */
    public final Object lock = new Object();
    public final Map<String, StateProvider> providers = new LinkedHashMap<>();
    public Bundle restoredState;
    public boolean isAttached;
    public boolean isRestored;
    /** False once the owner saved its state; no registration after that. */
    public boolean canSave = true;

    public StateRegistry(StateOwner owner) {
        this.owner = owner;
    }

    /** Attaching is allowed only before the owner is created. */
    public void attach() {
        if (owner.lifecycle().currentState != LifecycleStage.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        isAttached = true;
    }
}
