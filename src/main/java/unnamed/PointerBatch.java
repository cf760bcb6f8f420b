/*
 * The pointers of one input event: as reported (pointers, a list of PointerData), or as changes
 * from the previous event (changes, by pointer id) with the batch they were made from.
 */
package unnamed;

import java.util.List;

public final class PointerBatch {
    public final List<PointerData> pointers;
    public final LongSparseMap changes;
    public final PointerBatch source;

    public PointerBatch(List<PointerData> pointers) {
        this.pointers = pointers;
        this.changes = null;
        this.source = null;
    }

    public PointerBatch(LongSparseMap changes, PointerBatch source) {
        this.pointers = source.pointers;
        this.changes = changes;
        this.source = source;
    }
}
