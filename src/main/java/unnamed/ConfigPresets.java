/*
 * Two shared ByteCodec presets, built from byte holders 1 and 2.
 */
package unnamed;

public abstract class ConfigPresets {
    public static final ByteCodec presetOne = new ByteCodec(new ByteHolder((byte) 1), (byte) 0);
    public static final ByteCodec presetTwo = new ByteCodec(new ByteHolder((byte) 2), (byte) 0);
}
