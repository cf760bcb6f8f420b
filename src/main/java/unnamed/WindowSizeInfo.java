/*
 * Toolkit stand-in: a window's size, packed in pixels (width high, height low, as ints) and in dp
 * (two packed floats).
 */
package unnamed;

public final class WindowSizeInfo {
    public final long sizePx;
    public final long sizeDp;

    public WindowSizeInfo(long sizePx, long sizeDp) {
        this.sizePx = sizePx;
        this.sizeDp = sizeDp;
    }
}
