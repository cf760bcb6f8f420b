/*
 * A composition local that composables read through ComposerImpl.consume and provide through
 * ComposerImpl.startProviders. kind 0 is dynamic (a provided value is held in a state with the
 * structural policy), kind 1 static. Unprovided, it reads its factory's default.
 */
package unnamed;

public class ByteCodec extends StateProducer {
    public final byte kind;

    public ByteCodec(ValueProvider defaultFactory, byte kind) {
        super(defaultFactory);
        this.kind = kind;
    }

    /** A binding of value to this local. */
    public ValueBinding provides(Object value) {
        if (kind == 0) {
            return new ValueBinding(this, value, value == null, EmptyMarker.defaultPolicy, null, true);
        }
        return new ValueBinding(this, value, value == null, null, null, false);
    }
}
