/*
 * Loads and stores the purification switches (HealthConfig). The module's preferences, which the
 * settings app writes, come first; the host process's own file holds the last applied values and
 * fills in keys the module's preferences lack. writeHealthPreferences records what was applied in
 * that per-process file.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class HealthConfigStore {
    private HealthConfigStore() {
    }

    /** Either file may be null; with neither, the result is HealthConfig.DEFAULT's values. */
    public static HealthConfig loadHealthConfig(SharedPreferences modulePrefs, SharedPreferences processPrefs) {
        HashMap<String, Object> values = new HashMap<>();
        if (processPrefs != null) {
            values.putAll(processPrefs.getAll());
        }
        if (modulePrefs != null) {
            for (Map.Entry<String, ?> entry : modulePrefs.getAll().entrySet()) {
                if (HealthConfig.RELEASE_KEYS.contains(entry.getKey()) || HealthConfig.isIntervalKey(entry.getKey())) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return HealthConfig.fromMap(values);
    }

    public static void writeHealthPreferences(HealthConfig config, SharedPreferences processPrefs) {
        processPrefs.edit()
                .putBoolean("health_release_main", config.releaseMain)
                .putBoolean("health_disable_monitors", config.disableMonitors)
                .putBoolean("health_disable_telemetry", config.disableTelemetry)
                .putBoolean("health_throttle_periodic", config.throttlePeriodic)
                .putBoolean("health_trim_startup_sdks", config.trimStartupSdks)
                .putBoolean("health_release_on_task_removed", config.releaseOnTaskRemoved)
                .putInt("health_cloud_interval_hours", config.cloudIntervalHours)
                .putInt("health_token_interval_hours", config.tokenIntervalHours)
                .apply();
    }
}
