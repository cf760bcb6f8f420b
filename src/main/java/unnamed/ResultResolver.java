/*
 * A single-method contract that derives a result object from a PersistentHashMapImpl.
 */
package unnamed;

public interface ResultResolver {
    public Object resolve(PersistentHashMapImpl map);
}
