/*
 * The ranges of the numbers the settings pages edit, as SectionRenderer reads stored values: a
 * stored number inside its range is used as it is; one outside it is treated as missing (null),
 * so the page falls back to the health host's value or its default. The ranges are the number
 * inputs' (RangeValidator): game-flashback lead 0-300 s, burst throttle 1-300 s, low-battery
 * thresholds 1-80 %, watch charge threshold 60-100 %.
 */
package unnamed;

public final class SettingLimits {
    private SettingLimits() {
    }

    public static Integer clampFlashbackLead(Integer value) {
        return within(value, 0, 300);
    }

    public static Integer clampBurstThrottle(Integer value) {
        return within(value, 1, 300);
    }

    public static Integer clampLowThreshold(Integer value) {
        return within(value, 1, 80);
    }

    public static Integer clampChargeThreshold(Integer value) {
        return within(value, 60, 100);
    }

    private static Integer within(Integer value, int min, int max) {
        return value != null && value >= min && value <= max ? value : null;
    }
}
