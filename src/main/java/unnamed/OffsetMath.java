/*
 * Arithmetic on packed integer offsets (x in the high 32 bits, y in the low 32).
 */
package unnamed;

public final class OffsetMath {
    private OffsetMath() {
    }

    /** Adds the two packed offsets component by component. */
    public static long applyOffset(long offset, long delta) {
        int x = (int) (offset >> 32) + (int) (delta >> 32);
        int y = (int) offset + (int) delta;
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }
}
