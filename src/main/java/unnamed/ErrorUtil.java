/*
 * Rejects a broken rule while a scan builds its tables, such as a name met twice in a set that
 * must hold it once: it throws IllegalArgumentException with the message.
 */
package unnamed;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** fail(prefix + value). */
    public static void failWithPrefix(Object value, String prefix) {
        fail(prefix + value);
    }
}
