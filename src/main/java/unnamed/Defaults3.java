/*
 * Holds one shared ByteCodec, built at class load from an EasingFactory of kind 21 with codec kind
 * 0.
 */
package unnamed;

public abstract class Defaults3 {
    public static final ByteCodec defaultHolder;

    static {
        EasingFactory easingFactory = new EasingFactory((byte) 21);
        defaultHolder = new ByteCodec(easingFactory, (byte) 0);
    }
}
