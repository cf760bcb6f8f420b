/*
 * Sizing rules and the empty control group of the open-addressing hash maps (IntIntHashMap,
 * IntObjectHashMap). Capacities are 2^n - 1; a table is filled to 7/8 at most (6 of 7 for the
 * smallest), and grows to 2 * capacity + 1. The control bytes of an empty table are one group of
 * empty slots (0x80) ending in the sentinel (0xFF).
 */
package unnamed;

public final class ConstantTable {
    public static final long[] EMPTY_CONTROL = {-9187201950435737345L, -1L};
    public static final long[] EMPTY_LONGS = EMPTY_CONTROL;

    private ConstantTable() {
    }

    /** The smallest 2^n - 1 that is at least n (0 for 0). */
    public static int normalizeCapacity(int n) {
        return n > 0 ? -1 >>> Integer.numberOfLeadingZeros(n) : 0;
    }

    public static int minCapacity(int n) {
        return normalizeCapacity(n);
    }

    /** How many entries a table of the capacity takes before it must grow. */
    public static int growthLimit(int capacity) {
        return capacity == 7 ? 6 : capacity - capacity / 8;
    }

    /** The capacity that holds size entries within the growth limit. */
    public static int capacityForSize(int size) {
        return size == 7 ? 8 : size + (size - 1) / 7;
    }

    public static int tableSizeFor(int size) {
        return capacityForSize(size);
    }

    public static int nextCapacity(int capacity) {
        return capacity == 0 ? 6 : capacity * 2 + 1;
    }
}
