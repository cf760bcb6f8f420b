/*
 * Reads the module's boolean switches from its preferences; a switch that was never written is
 * off, and so is every switch when the preferences are unavailable (null).
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static boolean isEnabled(SharedPreferences prefs, String key) {
        return prefs != null && prefs.getBoolean(key, false);
    }

    /** Whether OPPO Health (com.heytap.health, the health-sync target) is installed. */
    public static boolean isEnabled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.heytap.health", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean getBoolean(SharedPreferences prefs, String key) {
        return isEnabled(prefs, key);
    }

    public static boolean readFlag(SharedPreferences prefs, String key) {
        return isEnabled(prefs, key);
    }

    /**
     * The data types the user lets sync, one bit 1 << type (1 activity, 2 heart rate, 3 blood
     * oxygen, 4 stress, 5 sleep, 8 HRV, 9 workouts, 10 scale, 11 wrist temperature, 16 ECG): none
     * unless health_sync_all_enabled is on; activity and workouts come with it, the others with their
     * own switch.
     */
    public static int enabledMask(Context context, SharedPreferences prefs) {
        if (!isEnabled(prefs, "health_sync_all_enabled")) {
            return 0;
        }
        int mask = 1 << 1 | 1 << 9;
        if (isEnabled(prefs, "health_sync_heart")) mask |= 1 << 2;
        if (isEnabled(prefs, "health_sync_oxygen")) mask |= 1 << 3;
        if (isEnabled(prefs, "health_sync_stress")) mask |= 1 << 4;
        if (isEnabled(prefs, "health_sync_sleep")) mask |= 1 << 5 | 1 << 6;
        if (isEnabled(prefs, "health_sync_hrv")) mask |= 1 << 8;
        if (isEnabled(prefs, "health_sync_scale")) mask |= 1 << 10;
        if (isEnabled(prefs, "health_sync_wrist")) mask |= 1 << 11;
        if (isEnabled(prefs, "health_sync_ecg")) mask |= 1 << 16;
        return mask;
    }

    /**
     * The host's own health-sync status store (HealthSyncManager.saveStatus writes it), which keeps
     * the pending bits: in the host the remote preferences are read-only.
     */
    public static SharedPreferences statusStore(Context context) {
        return context.getSharedPreferences("watchlink_health_sync_status_v1", Context.MODE_PRIVATE);
    }

    /** Clears the types' pending bits (FlagReader.writePendingFlags set them). */
    public static void markSeen(SharedPreferences prefs, int flags) {
        int stored = prefs.getInt(FlagReader.PENDING_KEY, 0);
        if ((stored & ~flags) != stored) {
            prefs.edit().putInt(FlagReader.PENDING_KEY, stored & ~flags).commit();
        }
    }

    /** The pending bits: nonzero while an import is not yet verified. */
    public static int readStatus(Context context, SharedPreferences prefs) {
        return prefs == null ? 0 : prefs.getInt(FlagReader.PENDING_KEY, 0);
    }
}
