/*
 * Fails a path that the stand-in toolkit does not carry (embedded Android views, collection item
 * semantics, unsupported semantics properties).
 */
package unnamed;

public final class ErrorReporter2 {
    private ErrorReporter2() {
    }

    public static void raise() {
        throw new UnsupportedOperationException("not carried by the stand-in toolkit");
    }
}
