/*
 * One push staged in a HealthDisconnectNotifier's queue (EntryCache): its dedupe key, a copy of
 * its extras, the elapsedRealtime it was staged at, whether it is silent, and the queue's
 * sequence number, which tells a re-staged push from the one a flush took out.
 */
package unnamed;

import android.os.Bundle;

public final class StageRecord {
    public final String key;
    public final Bundle bundle;
    public final long timestamp;
    public final boolean silent;
    public final long sequence;

    public StageRecord(String key, Bundle bundle, long timestamp, boolean silent, long sequence) {
        this.key = key;
        this.bundle = bundle;
        this.timestamp = timestamp;
        this.silent = silent;
        this.sequence = sequence;
    }
}
