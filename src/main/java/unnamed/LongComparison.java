/*
 * Compares packed values held in longs (colours, text units, offsets) bit for bit.
 */
package unnamed;

public final class LongComparison {
    private LongComparison() {
    }

    public static boolean equalLongs(long first, long second) {
        return first == second;
    }
}
