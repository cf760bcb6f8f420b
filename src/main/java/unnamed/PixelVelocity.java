/*
 * Stores a two-dimensional velocity as two 32-bit floats packed into one long, with x in the high
 * half and y in the low half. Static helpers pack, unpack, add, subtract, scale and format these
 * longs directly, so callers can do the math without creating objects. The class itself only wraps
 * one packed long, adding equality, hashing and a "px/sec" string over its raw bits.
 */
package unnamed;

public final class PixelVelocity {
    public final long packed; // (x,y) as Float bits

    public PixelVelocity(long packed) {
        this.packed = packed;
    }

    /**
     * Flag bit 0 keeps the current x and bit 1 keeps the current y. For example, with flags 1,
     * current x 3.0 and setX 9.0, x stays 3.0 while y takes setY.
     */
    public static long pack(long current, float setX, float setY, int flags) {
        // Keep the existing component when its flag bit is set.
        float x = (flags & 1) != 0 ? Float.intBitsToFloat((int) (current >> 32)) : setX;
        float y = (flags & 2) != 0 ? Float.intBitsToFloat((int) (current & 0xFFFFFFFFL)) : setY;
        // The y bits are masked to 32 bits because a negative float such as -1.0f has a negative
        // int pattern that would otherwise sign-extend over the x half.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static final float getX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }

    public static final long subtract(long lhs, long rhs) {
        float x = getX(lhs) - getX(rhs);
        float y = getY(lhs) - getY(rhs);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static final long add(long lhs, long rhs) {
        float x = getX(rhs) + getX(lhs);
        float y = getY(rhs) + getY(lhs);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static final long scale(float factor, long value) {
        float x = getX(value) * factor;
        float y = getY(value) * factor;
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static String describe(long packed) {
        return "(" + getX(packed) + ", " + getY(packed) + ") px/sec";
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PixelVelocity)) return false;
        PixelVelocity other = (PixelVelocity) o;
        // Equality compares raw bits, so 0.0f and -0.0f velocities differ, while two NaNs with
        // identical bits are equal.
        return this.packed == other.packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public final String toString() {
        return describe(packed);
    }
}
