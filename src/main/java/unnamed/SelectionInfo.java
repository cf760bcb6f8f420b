/*
 * One selectable text's part of a selection: the offsets where the selection starts and ends in
 * it (start after end when the handles are crossed).
 */
package unnamed;

public final class SelectionInfo {
    public final int startOffset;
    public final int endOffset;

    public SelectionInfo(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final String toString() {
        return "SelectableInfo(startOffset=" + startOffset + ", endOffset=" + endOffset + ')';
    }
}
