/*
 * Four edge insets in pixels (left, top, right, bottom), a value: two with the same edges are
 * equal. Converts to and from the platform's Insets.
 */
package unnamed;

import android.graphics.Insets;

/**
 * Holds four edge insets as an immutable value whose factory returns the shared NONE for all-zero
 * edges, so zero insets create no new object. fromPlatform and toPlatformInsets copy the edges to
 * and from android.graphics.Insets, and equality and hash use all four edges.
 */
public final class InsetsValue {
    public static final InsetsValue NONE = new InsetsValue(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * Private, so every instance other than NONE comes through of.
     */
    private InsetsValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsValue of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new InsetsValue(left, top, right, bottom);
    }

    public static InsetsValue fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InsetsValue other && other.left == left && other.top == top
                && other.right == right && other.bottom == bottom;
    }

    @Override
    public int hashCode() {
        // Folds the edges base 31 in declaration order; (1, 2, 3, 4) gives ((31 + 2) * 31 + 3) *
        // 31 + 4 = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
