/*
 * Layout constraints packed in a long (the toolkit's Constraints): minimum and maximum width and
 * height, 16 bits each, in the order minWidth (bits 48-63), maxWidth (32-47), minHeight (16-31),
 * maxHeight (0-15). 0xFFFF in a maximum is Integer.MAX_VALUE (unbounded); sizes are clamped to
 * 0..65534, which is plenty for the stand-in renderer.
 */
package unnamed;

public final class ConstraintUtils {
    public static final int INFINITY = Integer.MAX_VALUE;
    private static final int UNBOUNDED = 0xFFFF;

    private ConstraintUtils() {
    }

    private static long field(int value) {
        if (value == INFINITY) {
            return UNBOUNDED;
        }
        return Math.max(0, Math.min(value, UNBOUNDED - 1));
    }

    private static int read(long packed, int shift) {
        int value = (int) ((packed >>> shift) & 0xFFFF);
        return value == UNBOUNDED ? INFINITY : value;
    }

    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        if (maxWidth < minWidth || maxHeight < minHeight || minWidth < 0 || minHeight < 0) {
            throw new IllegalArgumentException("maxWidth(" + maxWidth + ") and maxHeight(" + maxHeight
                    + ") must be >= than minWidth(" + minWidth + ") and minHeight(" + minHeight + ")");
        }
        return (field(minWidth) << 48) | (field(maxWidth) << 32) | (field(minHeight) << 16) | field(maxHeight);
    }

    public static long fixed(int width, int height) {
        return create(width, width, height, height);
    }

    public static int minWidth(long constraints) {
        return read(constraints, 48);
    }

    public static int maxWidth(long constraints) {
        return read(constraints, 32);
    }

    public static int minHeight(long constraints) {
        return read(constraints, 16);
    }

    public static int maxHeight(long constraints) {
        return read(constraints, 0);
    }

    public static boolean hasBoundedWidth(long constraints) {
        return maxWidth(constraints) != INFINITY;
    }

    public static boolean hasBoundedHeight(long constraints) {
        return maxHeight(constraints) != INFINITY;
    }

    public static boolean hasFixedWidth(long constraints) {
        return minWidth(constraints) == maxWidth(constraints);
    }

    public static boolean hasFixedHeight(long constraints) {
        return minHeight(constraints) == maxHeight(constraints);
    }

    /**
     * The constraints with the given bounds; bit 1, 2, 4 or 8 of keep keeps the original minWidth,
     * maxWidth, minHeight or maxHeight instead (the compiled default-argument mask).
     */
    public static long copy(long constraints, int minWidth, int maxWidth, int minHeight, int maxHeight, int keep) {
        return create((keep & 1) != 0 ? minWidth(constraints) : minWidth,
                (keep & 2) != 0 ? maxWidth(constraints) : maxWidth,
                (keep & 4) != 0 ? minHeight(constraints) : minHeight,
                (keep & 8) != 0 ? maxHeight(constraints) : maxHeight);
    }

    /** width held within the constraints' width bounds. */
    public static int constrainWidth(long constraints, int width) {
        return Math.max(minWidth(constraints), Math.min(width, maxWidth(constraints)));
    }

    /** height held within the constraints' height bounds. */
    public static int constrainHeight(long constraints, int height) {
        return Math.max(minHeight(constraints), Math.min(height, maxHeight(constraints)));
    }
}
