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

    /** Null-safe equals (the same as areEqual). */
    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }

    public static int compareInts(float first, float second) {
        return Float.compare(first, second);
    }

    /** True for a string with at least one non-blank character. */
    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
