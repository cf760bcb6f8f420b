/*
 * The position of a ComputingIterator: the data it reads and the offset of the next item.
 */
package unnamed;

public final class DecodeCursor {
    public final Object data;
    public int offset;

    public DecodeCursor(Object data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
