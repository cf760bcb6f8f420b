/*
 * The composition local of the content colour (a ColorFormat) that a text field's text takes when
 * its style names none; unprovided, black.
 */
package unnamed;

public final class DefaultOptions {
    public static final ByteCodec defaultDispatcher = new ByteCodec(new LocalDefaultFactory((byte) 35), (byte) 1);

    private DefaultOptions() {
    }
}
