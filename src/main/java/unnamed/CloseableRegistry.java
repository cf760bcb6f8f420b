/*
 * Holds keyed entries and a set of closeables, both in insertion order, plus a closed flag visible
 * across threads, a lock object and a helper that closes one resource.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();
    public volatile boolean closed;
    public final ProfileInstallerCallback lock = new ProfileInstallerCallback((byte) 11);

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                // A null closeable is skipped; any exception from close is rethrown wrapped in a
                // RuntimeException.
                closeable.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
