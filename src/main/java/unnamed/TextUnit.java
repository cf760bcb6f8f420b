/*
 * Packs a text size as a float in the low 32 bits and a unit index in bits 32 to 39, and unpacks
 * and formats it, e.g. as 16.0.sp.
 */
package unnamed;

public final class TextUnit {
    /**
     * Indexed by the unit bits: 0 is unspecified, 1 (2^32 when packed) is sp, and 2 (2^33) is em.
     */
    public static final TextUnitType[] UNIT_TYPES = {new TextUnitType(0L), new TextUnitType(4294967296L), new TextUnitType(8589934592L)};
    public static final long UNSPECIFIED = TextUnitKt.pack(Float.NaN, 0L);
    public final long packedValue;

    public TextUnit(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean equalsRaw(long first, long second) {
        return first == second;
    }

    public static final long unitOf(long packed) {
        // Masks bits 32 to 39 and shifts them down to index UNIT_TYPES, e.g. unit bits 8589934592
        // give index 2; an index above 2 throws ArrayIndexOutOfBoundsException.
        return UNIT_TYPES[(int) ((packed & 1095216660480L) >>> 32)].value;
    }

    public static final float getFloatValue(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static String formatUnit(long packed) {
        long unitOf = unitOf(packed);
        return TextUnitType.equalsRaw(unitOf, 0L) ? "Unspecified" : TextUnitType.equalsRaw(unitOf, 4294967296L) ? getFloatValue(packed) + ".sp" : TextUnitType.equalsRaw(unitOf, 8589934592L) ? getFloatValue(packed) + ".em" : "Invalid";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextUnit) && this.packedValue == ((TextUnit) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return formatUnit(this.packedValue);
    }
}
