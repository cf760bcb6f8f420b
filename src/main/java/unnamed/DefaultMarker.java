/*
 * A thin subclass of BaseMarker, with EMPTY as one shared instance built from null and byte 2.
 */
package unnamed;

public final class DefaultMarker extends BaseMarker {
    public static final DefaultMarker EMPTY = new DefaultMarker(null, (byte) 2);

    public DefaultMarker(String str, byte b) {
        super(str, b);
    }
}
