/*
 * A store of values kept across a composition's lifetime. A store enters a composition once
 * (ClassMapStore kind 20 enters it on creation) and is disposed with it; values put in it stay
 * until then.
 */
package unnamed;

import java.util.HashMap;

public final class ManagedValuesStore {
    /** Set once the store was disposed; a disposed store never enters again. */
    public boolean isDisposed;
    /** Set after onEnter returns; entering twice is an error for the caller to report. */
    public boolean isEntered;
    /** The kept values, by key; emptied when the store enters. */
    public final HashMap<Object, Object> values = new HashMap<>();

    /** Starts the store's life in a composition, with no values left from before. */
    public void onEnter() {
        values.clear();
    }
}
