/*
 * Unit of a text size, as the bits it takes in a packed TextUnit: 0 unspecified, 1 << 32 sp,
 * 2 << 32 em.
 */
package unnamed;

public final class TextUnitType {
    public final long value;

    public TextUnitType(long value) {
        this.value = value;
    }

    public static boolean equalsRaw(long first, long second) {
        return first == second;
    }
}
