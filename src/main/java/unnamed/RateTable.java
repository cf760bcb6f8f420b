/*
 * HealthIconSync's rate table: package -> RateEntry. A finished attempt is recorded here: a
 * successful one marks the package done, a failed one lets it try again 30 s later per attempt
 * made (HealthIconSync allows three). reset clears the table.
 */
package unnamed;

import java.util.HashMap;

public final class RateTable {
    public static final long RETRY_STEP_MS = 30000L;

    public final HashMap entries = new HashMap();

    public final synchronized void markResult(long now, String packageName, boolean success) {
        RateEntry entry = (RateEntry) entries.get(packageName);
        int attempts = entry == null ? 1 : entry.attempts;
        entries.put(packageName, success
                ? new RateEntry(attempts, 0L, false, true)
                : new RateEntry(attempts, now + RETRY_STEP_MS * attempts, false, false));
    }
}
