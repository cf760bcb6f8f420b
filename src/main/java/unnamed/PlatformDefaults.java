/*
 * Holds one shared ByteCodec spec, built over an EasingFactory at class initialization.
 */
package unnamed;

public abstract class PlatformDefaults {
    public static final ByteCodec spec;

    static {
        EasingFactory easingFactory = new EasingFactory((byte) 4);
        spec = new ByteCodec(easingFactory, (byte) 1);
    }
}
