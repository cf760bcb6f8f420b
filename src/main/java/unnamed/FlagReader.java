/*
 * The health-sync switches (the module's preferences) and the pending-type bits (the host's status
 * store, PrefsUtil.statusStore). A switch that was never written is off. The pending bits (key
 * health_sync_pending, one bit 1 << type per data type, as HistoryBounds and the sync windows
 * number them) mark the types whose import has begun and is not yet verified; PrefsUtil.markSeen
 * clears them and readStatus reads them.
 */
package unnamed;

import android.content.SharedPreferences;

public final class FlagReader {
    public static final String PENDING_KEY = "health_sync_pending";

    private FlagReader() {
    }

    public static boolean isEnabled(SharedPreferences prefs, String key) {
        return PrefsUtil.isEnabled(prefs, key);
    }

    /** Adds the types' bits to the stored pending bits; written at once (commit). */
    public static void writePendingFlags(SharedPreferences prefs, int flags) {
        int stored = prefs.getInt(PENDING_KEY, 0);
        if ((stored | flags) != stored) {
            prefs.edit().putInt(PENDING_KEY, stored | flags).commit();
        }
    }
}
