/*
 * A whole-pixel offset packed in a long (x in the high 32 bits, y in the low 32), as an offset
 * block returns it, and arithmetic on such packed offsets.
 */
package unnamed;

public final class OffsetMath {
    public final long packed;

    public OffsetMath(long packed) {
        this.packed = packed;
    }

    /** Adds the two packed offsets component by component. */
    public static long applyOffset(long offset, long delta) {
        int x = (int) (offset >> 32) + (int) (delta >> 32);
        int y = (int) offset + (int) delta;
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }
}
