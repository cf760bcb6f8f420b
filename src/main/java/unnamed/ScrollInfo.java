/*
 * Scroll range of a semantics node: the current value, the largest value, and whether scrolling
 * runs in reverse.
 */
package unnamed;

public final class ScrollInfo {
    public final ValueProvider value;
    public final ValueProvider maxValue;
    public final boolean reverseScrolling;

    public ScrollInfo(ValueProvider value, ValueProvider maxValue, boolean reverseScrolling) {
        this.value = value;
        this.maxValue = maxValue;
        this.reverseScrolling = reverseScrolling;
    }
}
