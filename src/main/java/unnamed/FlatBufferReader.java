/*
 * Reads a flat-buffer table: the field offsets of the vtable at the table's base offset.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FlatBufferReader {
    public final Object buffer;
    public final int baseOffset;

    public FlatBufferReader(ByteBuffer buffer, int baseOffset) {
        this.buffer = buffer;
        this.baseOffset = baseOffset;
    }

    /** The offset of field slot index (in bytes, from the vtable), 0 when the table lacks it. */
    public final int fieldOffset(int index) {
        ByteBuffer b = (ByteBuffer) buffer;
        int vtable = baseOffset - b.getInt(baseOffset);
        return index < b.getShort(vtable) ? b.getShort(vtable + index) : 0;
    }
}
