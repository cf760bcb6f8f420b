/*
 * One open snapshot request to a card source: its token, when it was made (elapsed realtime),
 * the source keys and timestamps already known when it was made, and the pages received so far
 * (index -> SnapshotPage). failed ends the session when its pages disagree. A live event that
 * arrives while the session is open is recorded as known, so an older snapshot page does not
 * replay over it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SnapshotSession {
    public final String token;
    public final long requestedAt;
    public final Set<String> knownKeys;
    public final Map<String, Long> knownTimestamps;
    public final HashMap pages = new HashMap();
    public int pageCount;
    public boolean failed;

    public SnapshotSession(String token, long requestedAt, Set<String> knownKeys, Map<String, Long> knownTimestamps) {
        this.token = token;
        this.requestedAt = requestedAt;
        this.knownKeys = knownKeys;
        this.knownTimestamps = knownTimestamps;
    }

    public final synchronized void record(LiveWindowPayload event) {
        knownKeys.add(event.sourceKey);
        knownTimestamps.merge(event.sourceKey, event.timestamp, Math::max);
    }
}
