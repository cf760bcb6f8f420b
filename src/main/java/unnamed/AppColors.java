/*
 * The composition local of the Material colour scheme (a MaterialColorScheme); the callers name it
 * colorScheme, LOCAL or defaultTheme.
 */
package unnamed;

public final class AppColors {
    public static final ByteCodec colorScheme = new ByteCodec(new LocalDefaultFactory((byte) 31), (byte) 1);
    public static final ByteCodec LOCAL = colorScheme;
    public static final ByteCodec defaultTheme = colorScheme;

    private AppColors() {
    }
}
