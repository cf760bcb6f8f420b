/*
 * The formatter kept beside Utf8Errors (kind 2). No file calls a member of it.
 */
package unnamed;

public final class Utf8ErrorFormatter {
    public Utf8ErrorFormatter(byte kind) {
    }
}
