/*
 * Tests map entries whose values are LabeledLong timestamps against a threshold and two key sets.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;
import java.util.function.Predicate;

public final class ExpiredEntryFilter implements Predicate {
    public final long threshold;
    public final HashSet excludedKeys;
    public final boolean excludeListed;
    public final HashSet skippedKeys;

    public ExpiredEntryFilter(long threshold, boolean excludeListed, HashSet excludedKeys, HashSet skippedKeys) {
        this.threshold = threshold;
        this.excludeListed = excludeListed;
        this.excludedKeys = excludedKeys;
        this.skippedKeys = skippedKeys;
    }

    @Override
    public final boolean test(Object object) {
        Map.Entry entry = (Map.Entry)object;
        long l = ((LabeledLong)entry.getValue()).timestamp;
        // Gives false when the timestamp is after threshold and either excludeListed is off or the
        // key is in either set; otherwise true. With threshold 100 and excludeListed false,
        // timestamp 150 gives false and timestamp 50 gives true.
        if (this.threshold < l && (!this.excludeListed || this.excludedKeys.contains(entry.getKey()) || this.skippedKeys.contains(entry.getKey()))) {
            return false;
        }
        return true;
    }
}
