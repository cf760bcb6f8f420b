/*
 * Drops expiring cards (key -> CardSnapshot) that are settled: a card the smart services list
 * again is no longer expiring, and one waiting 30 s, or missing from a complete listing that does
 * not retain it, is gone for good.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class StaleEntryFilter implements Predicate<Object> {
    public static final long GRACE_MS = 30000L;

    public final long now;
    public final boolean complete;
    public final Set<String> currentKeys;
    public final Set<String> retained;

    public StaleEntryFilter(long now, boolean complete, Set<String> currentKeys, Set<String> retained) {
        this.now = now;
        this.complete = complete;
        this.currentKeys = currentKeys;
        this.retained = retained;
    }

    @Override
    public boolean test(Object value) {
        Map.Entry entry = (Map.Entry) value;
        String key = (String) entry.getKey();
        if (currentKeys.contains(key)) {
            return false;
        }
        CardSnapshot snapshot = (CardSnapshot) entry.getValue();
        return now - snapshot.since >= GRACE_MS || complete && !retained.contains(key);
    }
}
