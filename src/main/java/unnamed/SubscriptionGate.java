/*
 * The gate of a back-event dispatcher (the Canvas2 that holds it in tertiary): an input is let
 * into the dispatcher's ObserverList once; a second add of the same input is refused.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class SubscriptionGate {
    public final Set<DispatchableInput> admitted = Collections.newSetFromMap(new IdentityHashMap<>());

    public boolean allows(DispatchableInput input) {
        return admitted.add(input);
    }
}
