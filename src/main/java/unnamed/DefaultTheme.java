/*
 * The composition local of the COUI colour scheme (a ReduceMotionState); the callers name it
 * colorScheme, LOCAL or defaultLocals.
 */
package unnamed;

public final class DefaultTheme {
    public static final ByteCodec colorScheme = new ByteCodec(new LocalDefaultFactory((byte) 30), (byte) 1);
    public static final ByteCodec LOCAL = colorScheme;
    public static final ByteCodec defaultLocals = colorScheme;

    private DefaultTheme() {
    }
}
