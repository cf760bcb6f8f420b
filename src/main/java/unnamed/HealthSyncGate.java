/*
 * Whether a process of the phone maker's health app may let its cloud upload run: the
 * exclusion ranges must be known first. checkReady reads the published ranges from the policy
 * database into SyncQueryBuilder once (until then SyncHooker keeps every upload statement's rows
 * back); a database that cannot be read throws, and the caller tries again later.
 */
package unnamed;

import android.content.Context;

public final class HealthSyncGate {
    private HealthSyncGate() {
    }

    public static boolean checkReady(Context context, ClassLoader classLoader, boolean serviceProcess) {
        synchronized (SyncQueryBuilder.class) {
            if (!SyncQueryBuilder.loaded) {
                try (WatchLinkDatabase database = new WatchLinkDatabase(context, (byte) 1)) {
                    SyncQueryBuilder.entries = SyncQueryBuilder.normalize(database.loadExclusions());
                }
                SyncQueryBuilder.loaded = true;
            }
        }
        return true;
    }
}
