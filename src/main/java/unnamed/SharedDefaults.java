/*
 * Holds one shared EmptyMarker instance, constructed with the byte argument 29.
 */
package unnamed;

public final class SharedDefaults {
    public static final EmptyMarker DEFAULT_STYLE = new EmptyMarker((byte) 29);
}
