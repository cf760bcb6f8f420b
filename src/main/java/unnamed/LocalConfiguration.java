/*
 * The composition local holding the Android configuration the content is shown with (night mode,
 * font scale); by default the device's.
 */
package unnamed;

public final class LocalConfiguration {
    public static final ByteCodec local = new ByteCodec(new LocalDefaultFactory((byte) 34), (byte) 1);

    private LocalConfiguration() {
    }
}
