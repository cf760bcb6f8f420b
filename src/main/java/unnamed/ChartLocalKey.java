/*
 * The composition local of the Material text styles (a ProviderSet).
 */
package unnamed;

public final class ChartLocalKey {
    public static final ByteCodec local = new ByteCodec(new LocalDefaultFactory((byte) 33), (byte) 1);

    private ChartLocalKey() {
    }
}
