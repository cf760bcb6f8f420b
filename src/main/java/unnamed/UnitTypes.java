/*
 * Compares text unit types as PackedTextUnit.type gives them.
 */
package unnamed;

public final class UnitTypes {
    private UnitTypes() {
    }

    public static boolean same(long type, long other) {
        return type == other;
    }
}
