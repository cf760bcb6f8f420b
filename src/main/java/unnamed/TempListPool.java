/*
 * Holds two shared pools, lazily creates one temporary ObjectArrayList in the shared pool, and builds
 * derived-state handles from a provider (the runtime's derivedStateOf, through StateFactory).
 */
package unnamed;

import androidx.compose.runtime.DerivedStateObserver;
import androidx.compose.runtime.State;

public abstract class TempListPool {
    public static final Canvas2 mainPool = new Canvas2((byte) 15);
    public static final Canvas2 sharedPool = new Canvas2((byte) 15);

    public static final ObjectArrayList acquireTempList() {
        Canvas2 pool = sharedPool;
        // The first call creates an empty list and stores it with putScopedValue; later calls that find a
        // stored list return that list.
        ObjectArrayList list = (ObjectArrayList) pool.getScopedValue();
        if (list == null) {
            list = new ObjectArrayList(new DerivedStateObserver[0]);
            pool.putScopedValue(list);
        }
        return list;
    }

    public static final State createHandle(ValueProvider provider) {
        State s = StateFactory.derivedState(provider::value);
        return s;
    }
}
