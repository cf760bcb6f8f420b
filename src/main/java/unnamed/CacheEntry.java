/*
 * One notification key's entry in the removal cache (RecordCache): the notification id it was
 * posted under (type), the post time it belongs to (revision, newer replaces older), when it was
 * last touched (fetchedAt, elapsed realtime), the delivery records to the watch keyed by their
 * removal reason, the reasons still waiting for a record, whether the record set is complete and
 * whether the phone reported the notification removed.
 * The same class is KeyedCacheBuffer's entry: a value put under a key, the buffer tag it inherited
 * (null for none), the deadline before which it can be taken, and the limit it was put with.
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
    /** KeyedCacheBuffer's entry: its key, inherited tag, value, take deadline and put limit. */
    public final String key;
    public final String tag;
    public final Object value;
    public final long deadline;
    public final long limit;

    public CacheEntry(int type, long revision, long fetchedAt) {
        this.type = type;
        this.revision = revision;
        this.fetchedAt = fetchedAt;
        this.key = null;
        this.tag = null;
        this.value = null;
        this.deadline = 0L;
        this.limit = 0L;
    }

    public CacheEntry(String key, String tag, Object value, long deadline, long limit) {
        this.type = 0;
        this.key = key;
        this.tag = tag;
        this.value = value;
        this.deadline = deadline;
        this.limit = limit;
    }
}
