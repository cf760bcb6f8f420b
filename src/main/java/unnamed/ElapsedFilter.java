/*
 * Picks the removal cache's entries (Map.Entry of key to CacheEntry) that were last touched a day
 * or more before now (elapsed realtime), so that RecordCache drops them.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

public final class ElapsedFilter implements Predicate {
    // An entry untouched this long is expired; the same day getCachedRecords allows.
    public static final long MAX_AGE_MILLIS = 86_400_000L;
    public final long now;
    public final byte kind;

    public ElapsedFilter(long now, byte kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        CacheEntry entry = (CacheEntry) ((Map.Entry) item).getValue();
        return now - entry.fetchedAt >= MAX_AGE_MILLIS;
    }
}
