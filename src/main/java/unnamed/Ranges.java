/*
 * Range checks on half-open int ranges.
 */
package unnamed;

public final class Ranges {
    private Ranges() {
    }

    /** Whether [start1, end1) and [start2, end2) overlap; an empty range overlaps at its point. */
    public static boolean intersects(int start1, int end1, int start2, int end2) {
        return Math.max(start1, start2) < Math.min(end1, end2) || ((start1 <= start2 && end2 <= end1) || (start2 <= start1 && end1 <= end2));
    }
}
