/*
 * A whole-pixel offset packed in a long: x in the high 32 bits, y in the low 32 bits.
 */
package unnamed;

public final class IntOffsetValue {
    public final long packed;

    public IntOffsetValue(long packed) {
        this.packed = packed;
    }
}
