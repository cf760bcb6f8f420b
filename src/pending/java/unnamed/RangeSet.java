/*
 * Set view defined by a source, a start position and a count; iterating and sizing rely only on
 * these stored values.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class RangeSet extends AbstractSet {
    public final int from;
    public final int size;
    public final ConfigStore source;
    public final ComparableEntry owner;

    public RangeSet(ComparableEntry owner, ConfigStore source, int from, int size) {
        this.owner = owner;
        this.source = source;
        this.from = from;
        this.size = size;
    }

    @Override
    public final Iterator iterator() {
        int from = this.from;
        int size = this.size;
        ConfigStore source = this.source;
        // Each call makes a new CountedIterator from source, from and size.
        return new CountedIterator(this, source, from, size);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
