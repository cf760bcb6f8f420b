/*
 * Layout constraints as the text field's row policy (RowMeasurePolicy) builds and applies them:
 * restrict makes packed constraints from four bounds, where bits 1, 2, 4 and 8 of defaults leave
 * minWidth 0, maxWidth, minHeight 0 and maxHeight unbounded (the compiled default-argument mask);
 * constrainWidth/constrainHeight hold a size within them (ConstraintUtils' forms, size first).
 */
package unnamed;

public final class Constraints {
    private Constraints() {
    }

    public static long restrict(int minWidth, int maxWidth, int minHeight, int maxHeight, int defaults) {
        return ConstraintUtils.create((defaults & 1) != 0 ? 0 : minWidth, (defaults & 2) != 0 ? ConstraintUtils.INFINITY : maxWidth,
                (defaults & 4) != 0 ? 0 : minHeight, (defaults & 8) != 0 ? ConstraintUtils.INFINITY : maxHeight);
    }

    public static int constrainWidth(int width, long constraints) {
        return ConstraintUtils.constrainWidth(constraints, width);
    }

    public static int constrainHeight(int height, long constraints) {
        return ConstraintUtils.constrainHeight(constraints, height);
    }
}
