/*
 * A container of objects that ObjectFactory hands out: a shared one built with 0 and a fresh one on
 * each create(). No file reads a member of it.
 */
package unnamed;

public final class ObjectContainer {
    public ObjectContainer() {
    }

    /** The size it is built with (ObjectFactory's shared one: 0); nothing reads it back. */
    public ObjectContainer(int size) {
    }
}
