/*
 * Operations on unsigned longs kept in a long (packed colours and similar values).
 */
package unnamed;

public final class ULongOps {
    private ULongOps() {
    }

    public static boolean equal(long first, long second) {
        return first == second;
    }
}
