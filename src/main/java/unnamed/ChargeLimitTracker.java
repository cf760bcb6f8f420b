/*
 * Decides, from a battery snapshot and a timestamp, whether charging has hit a limit, returning
 * one of three ChargeLimitType values or null. Most results must hold over time: evaluate stores
 * in one of three "since" fields when a condition was first seen. It reports only after 15 or 20
 * seconds of repeated calls, and -1 means no timer is running. Status 5 reports at once. Leaving a
 * branch resets its timer, so callers must keep calling evaluate with increasing timestamps.
 */
package unnamed;

public final class ChargeLimitTracker {

    public boolean enabled;

    public boolean hasAlarm;

    public int standardThreshold;

    public boolean forced;

    public boolean limitActive;

    public boolean notifyPending;

    public boolean paused;

    public int lastLevel;

    public boolean wasLimiting;

    public boolean dirty;

    public boolean cableConnected;

    public boolean batteryFull;

    public long lastTimestamp = -1L;

    public long stableHundredSince = -1L;

    public long stableLowerSince = -1L;

    public long stableUpperSince = -1L;

    /**
     * Raises the percent to at least 1, adds 5 and caps the result at 100; for example 97 gives
     * 100 and 0 gives 6.
     */
    public static int clampPercent(int percent) {
        return Math.min(100, Math.max(1, percent) + 5);
    }

    public final ChargeLimitType evaluate(SnapshotKey snapshot, long timestamp) {
        var status = snapshot.status;
        // Unplugged, status 3 or 1, or any of the three flags cancels every timer and reports
        // nothing.
        if (snapshot.plugged == 0 || status == 3 || status == 1 || snapshot.suppressed || snapshot.snoozed
                || snapshot.disabled) {
            stableUpperSince = stableHundredSince = stableLowerSince = -1L;
            return null;
        }
        int lvl = snapshot.level;
        // A configured limit counts only if it lies from 50 to 99 inclusive and the level has
        // reached it.
        if (snapshot.limitEnabled && snapshot.limitPercent >= 50 && snapshot.limitPercent <= 99
                && lvl >= snapshot.limitPercent) {
            stableHundredSince = stableLowerSince = -1L;
            var type = ChargeLimitType.COLOROS_CHARGE_LIMIT;
            if (status == 5) {

                stableUpperSince = -1L;
                return type;
            } else if (status == 4) {

                // Stopped or suspended charging reports the limit at once, with no waiting period.
                if (snapshot.chargeStopped || snapshot.chargeSuspended) {
                    stableUpperSince = -1L;
                    return type;
                }
                if (stableUpperSince < 0L) {
                    stableUpperSince = timestamp;
                    return null;
                } else {
                    // Requires timestamp >= since, so a timestamp earlier than the start keeps the
                    // timer running but reports nothing. Example: start 1000, call at 16000,
                    // difference 15000, limit reported.
                    if (timestamp >= stableUpperSince && timestamp - stableUpperSince >= 15000L) {
                        stableUpperSince = -1L;
                        return type;
                    }
                    return null;
                }
            } else {
                stableUpperSince = -1L;
                return null;
            }
        }
        stableUpperSince = -1L;
        if (lvl >= 100) {

            stableLowerSince = -1L;
            var type = ChargeLimitType.STANDARD_100;
            if (status == 5) {

                stableHundredSince = -1L;
                return type;
            } else if (status == 4) {

                if (stableHundredSince < 0L) {
                    stableHundredSince = timestamp;
                    return null;
                } else {
                    if (timestamp >= stableHundredSince && timestamp - stableHundredSince >= 20000L) {
                        stableHundredSince = -1L;
                        return type;
                    }
                    return null;
                }
            } else {
                stableHundredSince = -1L;
                return null;
            }
        }
        stableHundredSince = -1L;
        // The generic result needs status 4 and a level of at least 80 and at least
        // standardThreshold; a threshold of 90 with level 85 resets the timer.
        if (status != 4 || lvl < 80 || lvl < standardThreshold) {
            stableLowerSince = -1L;
            return null;
        }
        if (stableLowerSince < 0L) {
            stableLowerSince = timestamp;
            return null;
        } else {
            if (timestamp >= stableLowerSince && timestamp - stableLowerSince >= 20000L) {
                stableLowerSince = -1L;
                return ChargeLimitType.GENERIC_CHARGE_LIMIT;
            }
            return null;
        }
    }
};
