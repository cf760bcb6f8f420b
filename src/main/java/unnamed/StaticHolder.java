/*
 * Holds a composition local's fixed value.
 */
package unnamed;

public final class StaticHolder implements ResultResolver {
    public final Object value;

    public StaticHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object resolve(PersistentHashMapImpl map) {
        return value;
    }
}
