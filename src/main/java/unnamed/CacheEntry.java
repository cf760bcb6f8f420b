/*
 * One notification key's entry in the removal cache (RecordCache): the notification id it was
 * posted under (type), the post time it belongs to (revision, newer replaces older), when it was
 * last touched (fetchedAt, elapsed realtime), the delivery records to the watch keyed by their
 * removal reason, the reasons still waiting for a record, whether the record set is complete and
 * whether the phone reported the notification removed.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;

public final class CacheEntry {
    public final int type;
    public long revision;
    public long fetchedAt;
    public boolean complete;
    public boolean removed;
    public final LinkedHashMap records = new LinkedHashMap();
    public final HashSet pendingIds = new HashSet();

    public CacheEntry(int type, long revision, long fetchedAt) {
        this.type = type;
        this.revision = revision;
        this.fetchedAt = fetchedAt;
    }
}
