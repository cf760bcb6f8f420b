/*
 * Selects keys by kind: 0 the keys not in the set (LiveCardManager drops published cards that a
 * complete listing no longer retains).
 */
package unnamed;

import java.util.Set;
import java.util.function.Predicate;

public final class KeyFilter implements Predicate<Object> {
    public final Set<?> keys;
    public final byte kind;

    public KeyFilter(Set<?> keys, byte kind) {
        this.keys = keys;
        this.kind = kind;
    }

    @Override
    public boolean test(Object key) {
        return !keys.contains(key);
    }
}
