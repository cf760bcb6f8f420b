/*
 * Listens to the module's remote preferences in a host process of the watch's health app:
 * a change of any key reloads the purification switches (HealthConfigStore, module preferences
 * over the per-process file) on the purifier's worker thread and applies them, so a switch turned
 * in the settings app takes effect without a restart.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener, Runnable {
    public final HealthPurifier host;
    public final SharedPreferences prefs;

    public SettingsChangeListener(HealthPurifier host, SharedPreferences prefs) {
        this.host = host;
        this.prefs = prefs;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is called on the thread that applied the change; the reload runs on the
        // purifier's worker thread, after whatever it already queued.
        host.post(this);
    }

    @Override
    public void run() {
        if (host.closed) {
            return;
        }
        host.settings = HealthConfigStore.loadHealthConfig(prefs, host.sharedPrefs);
        host.applySettings();
    }
}
