/*
 * Supplies a shared ObjectContainer built with 0, and a fresh one on each create().
 */
package unnamed;

public abstract class ObjectFactory {
    public static final ObjectContainer DEFAULT = new ObjectContainer(0);

    public static final ObjectContainer create() {
        return new ObjectContainer();
    }
}
