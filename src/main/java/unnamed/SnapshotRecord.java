/*
 * A complete snapshot of the live windows of one event type: the source keys it held and the time
 * it was requested. Older events for keys it does not hold are suppressed.
 */
package unnamed;

import java.util.Set;

public final class SnapshotRecord {
    public final Set sources;
    public final long maxTimestamp;

    public SnapshotRecord(Set sources, long maxTimestamp) {
        this.sources = sources;
        this.maxTimestamp = maxTimestamp;
    }
}
