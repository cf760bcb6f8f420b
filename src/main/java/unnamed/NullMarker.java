/*
 * The value OffsetApplier.parseJson returns for a top-level JSON null, so that a null result can
 * still mean a syntax error.
 */
package unnamed;

public final class NullMarker {
    public static final NullMarker INSTANCE = new NullMarker();

    private NullMarker() {
    }

    @Override
    public String toString() {
        return "null";
    }
}
