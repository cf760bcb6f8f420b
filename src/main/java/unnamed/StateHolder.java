/*
 * Holds a dynamic composition local's value in a state, so readers follow later values.
 */
package unnamed;

public final class StateHolder implements ResultResolver {
    public final ParcelableMutableState state;

    public StateHolder(ParcelableMutableState state) {
        this.state = state;
    }

    @Override
    public Object resolve(PersistentHashMapImpl map) {
        return state.getValue();
    }
}
