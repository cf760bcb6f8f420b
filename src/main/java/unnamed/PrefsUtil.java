/*
 * Reads the module's boolean switches from its preferences; a switch that was never written is
 * off, and so is every switch when the preferences are unavailable (null).
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static boolean isEnabled(SharedPreferences prefs, String key) {
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(SharedPreferences prefs, String key) {
        return isEnabled(prefs, key);
    }

    public static boolean readFlag(SharedPreferences prefs, String key) {
        return isEnabled(prefs, key);
    }
}
