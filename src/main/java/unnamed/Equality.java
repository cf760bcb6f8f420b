/*
 * Null-safe equality (Kotlin's ==): null equals only null, otherwise a.equals(b).
 */
package unnamed;

import java.util.Objects;

public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
