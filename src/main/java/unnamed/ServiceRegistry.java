/*
 * Holds one shared ByteCodec, built once at class load from a kind 19 EasingFactory.
 */
package unnamed;

public abstract class ServiceRegistry {
    public static final ByteCodec DEFAULT;

    static {
        EasingFactory easingFactory = new EasingFactory((byte) 19);
        DEFAULT = new ByteCodec(easingFactory, (byte) 0);
    }
}
