/*
 * A map entry pairing any key with a Short value, both fixed at construction. setValue always
 * throws UnsupportedOperationException, so the entry cannot be changed through Map.Entry.
 */
package unnamed;

import java.util.Map;

public final class ImmutableEntry implements Map.Entry {
    public final Object key;

    public final Short value;

    public ImmutableEntry(Object key, Short value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }
}
