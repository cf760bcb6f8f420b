/*
 * A composition local's default value: made by the local's factory on the first read, then kept.
 */
package unnamed;

public final class DefaultResolver implements ResultResolver {
    public final ValueProvider factory;
    /** Set once the factory has run. */
    boolean made;
    Object value;

    public DefaultResolver(ValueProvider factory) {
        this.factory = factory;
    }

    @Override
    public Object resolve(PersistentHashMapImpl map) {
        if (!made) {
            value = factory.value();
            made = true;
        }
        return value;
    }
}
