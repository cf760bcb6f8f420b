/*
 * Models six boolean health switches plus two hour intervals, built either directly or from a
 * string-keyed map, and compares by value. The static key lists name the map keys of the switch
 * groups. DEFAULT has every switch off and uses the fallback intervals of 6 and 1 hours. The
 * constructor replaces out-of-range intervals with those same fallbacks, so every instance holds
 * intervals from 1 to 168.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** 健康相关开关，可由键值表解析得到 */
public final class HealthConfig extends GeneralUtils {

    public static final HealthConfig DEFAULT;

    /**
     * Keys of the three switches that disablesAnything checks; both lists are unmodifiable.
     */
    public static final List DISABLED_KEYS;
    /**
     * Keys of all six boolean switches, in the same order as the constructor's boolean parameters.
     */
    public static final List RELEASE_KEYS;

    static {
        Object[] disabledKeys = {"health_disable_monitors", "health_disable_telemetry", "health_trim_startup_sdks"};
        ArrayList disabledList = new ArrayList<>(3);
        int releasePosition = 0;
        Object disabledKey;
        // The position advances only through the value addAndAdvance returns; it receives the
        // current position and a step of 1.
        for (int position = 0; position < 3; position = HashUtil.addAndAdvance(disabledKey, disabledList, disabledKey, position, 1)) {
            disabledKey = disabledKeys[position];
        }
        DISABLED_KEYS = Collections.unmodifiableList(disabledList);
        Object[] releaseKeys = {"health_release_main", "health_disable_monitors", "health_disable_telemetry",
                "health_throttle_periodic", "health_trim_startup_sdks", "health_release_on_task_removed"};
        ArrayList releaseList = new ArrayList<>(6);
        Object releaseKey;
        for (; releasePosition < 6; releasePosition = HashUtil.addAndAdvance(releaseKey, releaseList, releaseKey, releasePosition, 1)) {
            releaseKey = releaseKeys[releasePosition];
        }
        RELEASE_KEYS = Collections.unmodifiableList(releaseList);
        DEFAULT = new HealthConfig(false, false, false, false, false, false, 6, 1);
    }

    public final int cloudIntervalHours;
    public final int tokenIntervalHours;
    public final boolean disableTelemetry;
    public final boolean releaseOnTaskRemoved;
    public final boolean disableMonitors;
    public final boolean releaseMain;
    public final boolean throttlePeriodic;
    public final boolean trimStartupSdks;

    public HealthConfig(boolean releaseMain, boolean disableMonitors, boolean disableTelemetry, boolean throttlePeriodic, boolean trimStartupSdks, boolean releaseOnTaskRemoved, int cloudIntervalHours, int tokenIntervalHours) {
        this.releaseMain = releaseMain;
        this.disableMonitors = disableMonitors;
        this.disableTelemetry = disableTelemetry;
        this.throttlePeriodic = throttlePeriodic;
        this.trimStartupSdks = trimStartupSdks;
        this.releaseOnTaskRemoved = releaseOnTaskRemoved;
        // Intervals outside 1 to 168 fall back to defaults instead of failing: 0 or 200 becomes 6
        // for cloud and 1 for token.
        if (cloudIntervalHours < 1 || cloudIntervalHours > 168) {
            cloudIntervalHours = 6;
        }
        this.cloudIntervalHours = cloudIntervalHours;
        if (tokenIntervalHours < 1 || tokenIntervalHours > 168) {
            tokenIntervalHours = 1;
        }
        this.tokenIntervalHours = tokenIntervalHours;
    }

    /**
     * Matches exactly the two interval key strings, case-sensitively.
     */
    public static boolean isIntervalKey(String key) {
        return "health_cloud_interval_hours".equals(key) || "health_token_interval_hours".equals(key);
    }

    public static HealthConfig fromMap(Map values) {
        Object cloudInterval;
        Object tokenInterval;
        // A switch is on only when the map holds Boolean.TRUE for its key; missing keys, null
        // values, the string "true" and other types all read as false. Intervals must be Integer:
        // a Long 12, for example, falls back to 6 or 1, and Integer values are then range-checked
        // by the constructor. A null map throws NullPointerException.
        return new HealthConfig(Boolean.TRUE.equals(values.get("health_release_main")), Boolean.TRUE.equals(values.get("health_disable_monitors")), Boolean.TRUE.equals(values.get("health_disable_telemetry")), Boolean.TRUE.equals(values.get("health_throttle_periodic")), Boolean.TRUE.equals(values.get("health_trim_startup_sdks")), Boolean.TRUE.equals(values.get("health_release_on_task_removed")), !((cloudInterval = values.get("health_cloud_interval_hours")) instanceof Integer) ? 6 : ((Integer) cloudInterval).intValue(), !((tokenInterval = values.get("health_token_interval_hours")) instanceof Integer) ? 1 : ((Integer) tokenInterval).intValue());
    }

    /**
     * True when any switch in DISABLED_KEYS is on; releaseMain, throttlePeriodic and
     * releaseOnTaskRemoved do not count.
     */
    public final boolean disablesAnything() {
        return this.disableMonitors || this.disableTelemetry || this.trimStartupSdks;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof HealthConfig)) {
            return false;
        }
        HealthConfig config = (HealthConfig) other;
        // Compares all eight fields, consistent with hashCode, which folds the same fields in the
        // same order.
        return this.releaseMain == config.releaseMain && this.disableMonitors == config.disableMonitors && this.disableTelemetry == config.disableTelemetry && this.throttlePeriodic == config.throttlePeriodic && this.trimStartupSdks == config.trimStartupSdks && this.releaseOnTaskRemoved == config.releaseOnTaskRemoved && this.cloudIntervalHours == config.cloudIntervalHours && this.tokenIntervalHours == config.tokenIntervalHours;
    }

    @Override
    public final int hashCode() {
        return ((((GeneralUtils.combineBooleanHash(GeneralUtils.combineBooleanHash(GeneralUtils.combineBooleanHash(GeneralUtils.combineBooleanHash(Boolean.hashCode(this.releaseMain) * 31, 31, this.disableMonitors), 31, this.disableTelemetry), 31, this.throttlePeriodic), 31, this.trimStartupSdks) + Boolean.hashCode(this.releaseOnTaskRemoved)) * 31) + this.cloudIntervalHours) * 31) + this.tokenIntervalHours;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[8];
        values[0] = Boolean.valueOf(this.releaseMain);
        values[1] = Boolean.valueOf(this.disableMonitors);
        values[2] = Boolean.valueOf(this.disableTelemetry);
        values[3] = Boolean.valueOf(this.throttlePeriodic);
        values[4] = Boolean.valueOf(this.trimStartupSdks);
        values[5] = Boolean.valueOf(this.releaseOnTaskRemoved);
        values[6] = Integer.valueOf(this.cloudIntervalHours);
        values[7] = Integer.valueOf(this.tokenIntervalHours);
        String[] names;
        // Field names are single letters paired with the values by position, so DEFAULT prints as
        // HealthConfig[a=false, b=false, c=false, d=false, e=false, f=false, g=6, h=1].
        if ("a;b;c;d;e;f;g;h".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e;f;g;h".split(";");
        }
        StringBuilder builder = new StringBuilder(HealthConfig.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
