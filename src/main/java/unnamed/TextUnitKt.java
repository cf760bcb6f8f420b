/*
 * Packs a text size: the unit bits (see TextUnitType) over the float bits of the value.
 */
package unnamed;

public final class TextUnitKt {
    private TextUnitKt() {
    }

    public static long pack(float value, long unit) {
        return unit | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}
