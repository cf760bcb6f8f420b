/*
 * Aligns a popup on one axis: it starts at the anchor's position (left to right) or ends there
 * (right to left), and is then moved back inside the window where it would cross an edge.
 */
package unnamed;

public final class PopupMath {
    private PopupMath() {
    }

    public static int align(int position, int contentSize, int windowSize, boolean startAligned) {
        int start = startAligned ? position : position - contentSize;
        // A popup larger than the window keeps its start at 0.
        return Math.max(0, Math.min(start, windowSize - contentSize));
    }
}
