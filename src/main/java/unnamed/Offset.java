/*
 * Wraps two floats packed into one long, with x in the high 32 bits and y in the low 32 bits as
 * raw float bits. The static helpers unpack, combine and repack these values directly, so
 * arithmetic needs no Offset objects.
 */
package unnamed;

public final class Offset {
    public final long packedValue;

    public Offset(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean equalsPacked(long j, long j2) {
        return j == j2;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Offset) {
            return this.packedValue == ((Offset) other).packedValue;
        }
        return false;
    }

    @Override
    public final String toString() {
        return formatOffset(this.packedValue);
    }

    public static String formatOffset(long v) {
        // One fixed bit pattern under a mask is treated as the unspecified offset and printed by
        // that name instead of by its coordinates.
        if ((9223372034707292159L & v) == 9205357640488583168L) {
            return "Offset.Unspecified";
        }
        return GeneralUtils.concat("Offset(", WatchLinkUtils.formatFloat(Float.intBitsToFloat((int) (v >> 32))), ", ",
                WatchLinkUtils.formatFloat(Float.intBitsToFloat((int) (v & 4294967295L))), ")");
    }

    /**
     * Euclidean length of the vector: (3, 4) gives 5.
     */
    public static final float getDistance(long arg0) {
        float x2 = Float.intBitsToFloat((int) (arg0 >> 32));
        return (float) Math.sqrt((x2 * x2) + (Float.intBitsToFloat((int) (arg0 & 4294967295L)) * Float.intBitsToFloat((int) (arg0 & 4294967295L))));
    }

    public static final long times(float operand, long receiver) {
        float x = Float.intBitsToFloat((int) (receiver >> 32)) * operand;
        float y = Float.intBitsToFloat((int) (receiver & 4294967295L)) * operand;
        // The low half is masked to 32 bits because a negative y bit pattern sign-extends when
        // widened and would otherwise overwrite x.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    // mask 的第 1 位保留原 x（否则为 0），第 2 位保留原 y（否则取 y 参数）
    public static long copy(long arg0, float y, int mask) {
        // Example: mask 1 with y = 5 keeps x and sets y to 5, mask 3 keeps both coordinates, and
        // mask 0 gives (0, y).
        float newX = (mask & 1) != 0 ? Float.intBitsToFloat((int) (arg0 >> 32)) : 0.0f;
        float newY = (mask & 2) != 0 ? Float.intBitsToFloat((int) (arg0 & 4294967295L)) : y;
        return ((long) Float.floatToRawIntBits(newX) << 32) | (Float.floatToRawIntBits(newY) & 4294967295L);
    }

    /**
     * Adds component by component: (1, 2) plus (3, 4) gives (4, 6). minus subtracts the same way.
     */
    public static final long plus(long receiver, long other) {
        float x = Float.intBitsToFloat((int) (receiver >> 32)) + Float.intBitsToFloat((int) (other >> 32));
        float y = Float.intBitsToFloat((int) (receiver & 4294967295L)) + Float.intBitsToFloat((int) (other & 4294967295L));
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    public static final long minus(long receiver, long other) {
        float x = Float.intBitsToFloat((int) (receiver >> 32)) - Float.intBitsToFloat((int) (other >> 32));
        float y = Float.intBitsToFloat((int) (receiver & 4294967295L)) - Float.intBitsToFloat((int) (other & 4294967295L));
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }
}
