/*
 * KeyedCacheBuffer.removeMatching's test for one map (kind 0 the live entries, kind 1 the taken
 * ones): an entry matches when it was put under the same key with a limit no greater than the new
 * one, i.e. a new put of that key replaces it.
 */
package unnamed;

import java.util.function.Predicate;

public final class EntryFilter implements Predicate {
    public final String key;
    public final long limit;
    public final byte kind;

    public EntryFilter(String key, long limit, byte kind) {
        this.key = key;
        this.limit = limit;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        CacheEntry entry = (CacheEntry) obj;
        return key.equals(entry.key) && entry.limit <= limit;
    }
}
