/*
 * A static composition local (ByteCodec kind 1) made from its default factory alone.
 */
package unnamed;

public final class Registry extends ByteCodec {

    public Registry(ValueProvider defaultFactory) {
        super(defaultFactory, (byte) 1);
    }
}
