/*
 * Shared object helpers.
 */
package unnamed;

import java.util.Objects;

public final class ObjectsUtil {

    private ObjectsUtil() {
    }

    /** Null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
