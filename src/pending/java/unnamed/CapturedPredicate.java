/*
 * A Predicate over a value captured at construction, its test chosen by kind. Kind 5 (the
 * purifier's SETTINGS_APPLIED count): the captured HealthConfig has the switch of the given
 * RELEASE_KEYS key turned on.
 */
package unnamed;

import java.util.function.Predicate;

public final class CapturedPredicate implements Predicate<Object> {
    public final byte kind;
    public final Object captured;

    public CapturedPredicate(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public boolean test(Object key) {
        switch (kind) {
            case 5: {
                HealthConfig config = (HealthConfig) captured;
                switch ((String) key) {
                    case "health_release_main":
                        return config.releaseMain;
                    case "health_disable_monitors":
                        return config.disableMonitors;
                    case "health_disable_telemetry":
                        return config.disableTelemetry;
                    case "health_throttle_periodic":
                        return config.throttlePeriodic;
                    case "health_trim_startup_sdks":
                        return config.trimStartupSdks;
                    case "health_release_on_task_removed":
                        return config.releaseOnTaskRemoved;
                    default:
                        return false;
                }
            }
            default:
                throw new IllegalArgumentException("CapturedPredicate kind " + kind);
        }
    }
}
