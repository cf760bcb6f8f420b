/*
 * Validates and holds one workout session: its timing, summary figures, a time-zone id, a GPS
 * route and named sample series. The constructor checks every numeric range first, then the type
 * code and zone id, then that each sample and GPS point falls inside the session window. Only
 * after all checks pass does it assign the fields, so a constructed record always meets these
 * checks. A failed check reports an error code through ErrorReporter and then aborts construction.
 * equals and hashCode use the same fifteen fields, and toString shows only the type.
 */
package unnamed;

import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class WorkoutRecord extends GeneralUtils {
    /**
     * Start of the session; the constructor requires it to be positive and strictly earlier than
     * endMillis.
     */
    public final long startMillis;
    public final long endMillis;
    public final int type;
    public final long sampleIntervalMillis;
    public final long pauseMillis;
    public final long maxDistanceMeters;
    public final int sampleCount;
    public final int maxHeartRate;
    public final int durationSeconds;
    public final int restSeconds;
    public final String timeZoneId;
    public final GpsTrack route;
    public final WorkoutDetail samples;
    public final int cadence;
    public final int averageSpeed;

    public WorkoutRecord(long startMillis, long endMillis, int type, long sampleIntervalMillis, long pauseMillis, long maxDistanceMeters, int sampleCount, int maxHeartRate, int durationSeconds, int restSeconds, String timeZoneId, GpsTrack route, WorkoutDetail samples, int cadence, int averageSpeed) {
        // A non-positive start, or an end not after the start, goes straight to INVALID_WORKOUT;
        // equal start and end is rejected, so duration is always at least 1.
        if (startMillis > 0 && endMillis > startMillis) {
            long duration = endMillis - startMillis;
            // The session may last at most 172,800,000 ms (48 hours). All bounds are inclusive:
            // maxHeartRate 250 passes, 251 falls through to INVALID_WORKOUT. sampleIntervalMillis
            // may exceed the session by up to 1000, so a 1,800,000 ms session allows up to
            // 1,801,000. A null timeZoneId fails here, before ZoneId.of sees it.
            if (duration <= 172800000 && sampleIntervalMillis > 0 && sampleIntervalMillis <= 1000 + duration && pauseMillis >= 0 && pauseMillis <= 1000000 && maxDistanceMeters >= 0 && maxDistanceMeters <= 100000000 && sampleCount >= 0 && sampleCount <= 200000 && maxHeartRate >= 0 && maxHeartRate <= 250 && durationSeconds >= 0 && durationSeconds <= 7200 && restSeconds >= 0 && restSeconds <= 7200 && cadence >= 0 && cadence <= 400 && averageSpeed >= 0 && averageSpeed <= 400 && timeZoneId != null && timeZoneId.length() <= 80) {
                // validates the type code; the mapped value is not needed here
                mapWorkoutType(type);
                // ZoneId.of throws a DateTimeException for an unknown or malformed id, so a bad
                // zone aborts construction here without an ErrorReporter code; the parsed zone is
                // discarded.
                ZoneId.of(timeZoneId);
                // Each entry pairs a series name with its list of samples, and every sample in
                // every series is checked.
                for (Map.Entry entry : (Set<Map.Entry>) samples.series.entrySet()) {
                    for (WorkoutSample workoutSample : (List<WorkoutSample>) entry.getValue()) {
                        long timestamp = workoutSample.timestamp;
                        // recovery heart rate samples may lie up to three minutes past the end
                        if (timestamp < startMillis || timestamp > (((String) entry.getKey()).equals("recoveryHeartRate") ? 180000 : 0) + endMillis) {
                            // With endMillis 1,000,000, a recoveryHeartRate sample at 1,150,000
                            // passes the check, while the same timestamp in any other series ends
                            // up here.
                            ErrorReporter.reportError("WORKOUT_SAMPLE_OUTSIDE_SESSION");
                            // throw null raises a NullPointerException, so the caller gets an
                            // exception right after the error is reported.
                            throw null;
                        }
                    }
                }
                // GPS points get no grace period: they must lie within startMillis..endMillis,
                // both ends inclusive.
                for (GpsPoint gpsPoint : (List<GpsPoint>) route.points) {
                    long timestamp = gpsPoint.timestampMillis;
                    if (timestamp < startMillis || timestamp > endMillis) {
                        ErrorReporter.reportError("GPS_OUTSIDE_WORKOUT");
                        throw null;
                    }
                }
                // Fields are written only here, after every check has passed.
                this.startMillis = startMillis;
                this.endMillis = endMillis;
                this.type = type;
                this.sampleIntervalMillis = sampleIntervalMillis;
                this.pauseMillis = pauseMillis;
                this.maxDistanceMeters = maxDistanceMeters;
                this.sampleCount = sampleCount;
                this.maxHeartRate = maxHeartRate;
                this.durationSeconds = durationSeconds;
                this.restSeconds = restSeconds;
                this.timeZoneId = timeZoneId;
                this.route = route;
                this.samples = samples;
                this.cadence = cadence;
                this.averageSpeed = averageSpeed;
                return;
            }
        }
        // Reached when the start/end pair, any range bound or the null check on timeZoneId fails.
        ErrorReporter.reportError("INVALID_WORKOUT");
        throw null;
    }

    /**
     * Maps a raw type code to another code. Each listed code maps to a fixed value; for example,
     * 133 gives 607 and 257 gives 1. Any other code from 0 to 100000 falls back to 35. Codes
     * outside that range throw through ErrorReporter.reportError("WORKOUT_TYPE_UNVERIFIED").
     */
    public static int mapWorkoutType(int i) {
        if (i != 133) {
            if (i != 262) {
                if (i != 271) {
                    if (i != 137) {
                        if (i != 138) {
                            if (i != 140) {
                                if (i != 141) {
                                    if (i != 273) {
                                        if (i != 274) {
                                            switch (i) {
                                                case 128:
                                                    return 608;
                                                case 129:
                                                    return 31;
                                                case 130:
                                                    return 610;
                                                default:
                                                    switch (i) {
                                                        case 257:
                                                            return 1;
                                                        case 258:
                                                            return 2;
                                                        case 259:
                                                            return 3;
                                                        case 260:
                                                            return 36;
                                                        default:
                                                            switch (i) {
                                                                case 264:
                                                                    return 10;
                                                                case 265:
                                                                    return 34;
                                                                case 266:
                                                                    return 809;
                                                                default:
                                                                    switch (i) {
                                                                        case 279:
                                                                            return 35;
                                                                        case 280:
                                                                            return 37;
                                                                        case 281:
                                                                            return 19;
                                                                        case 282:
                                                                            return 506;
                                                                        case 283:
                                                                            return 908;
                                                                        default:
                                                                            // An unlisted code such as 500 gets the fallback 35,
                                                                            // the same value that 279 maps to explicitly.
                                                                            if (i >= 0 && i <= 100000) {
                                                                                return 35;
                                                                            }
                                                                            ErrorReporter.reportError("WORKOUT_TYPE_UNVERIFIED");
                                                                            return 0;
                                                                    }
                                                            }
                                                    }
                                            }
                                        }
                                        return 33;
                                    }
                                    return 32;
                                }
                                return 34;
                            }
                            return 211;
                        }
                        return 311;
                    }
                    return 12;
                }
                return 604;
            }
            return 7;
        }
        return 607;
    }

    /**
     * Compares every field; timeZoneId, route and samples go through Objects.equals, and the
     * primitives are compared by value.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WorkoutRecord) {
            WorkoutRecord workoutRecord = (WorkoutRecord) obj;
            if (this.type == workoutRecord.type && this.sampleCount == workoutRecord.sampleCount && this.maxHeartRate == workoutRecord.maxHeartRate && this.durationSeconds == workoutRecord.durationSeconds && this.restSeconds == workoutRecord.restSeconds && this.cadence == workoutRecord.cadence && this.averageSpeed == workoutRecord.averageSpeed && this.startMillis == workoutRecord.startMillis && this.endMillis == workoutRecord.endMillis && this.sampleIntervalMillis == workoutRecord.sampleIntervalMillis && this.pauseMillis == workoutRecord.pauseMillis && this.maxDistanceMeters == workoutRecord.maxDistanceMeters && Objects.equals(this.timeZoneId, workoutRecord.timeZoneId) && Objects.equals(this.route, workoutRecord.route) && Objects.equals(this.samples, workoutRecord.samples)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The seven ints are folded first, in declaration order, with multiplier 31. The five
        // longs follow through GeneralUtils.combineLongHash, then timeZoneId through
        // HashUtil.combineStringHash, and finally route and samples. These are the same fields
        // equals compares, so equal records hash alike.
        return Objects.hashCode(this.samples) + ((Objects.hashCode(this.route) + HashUtil.combineStringHash(this.timeZoneId, GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(((((((this.type * 31 + this.sampleCount) * 31 + this.maxHeartRate) * 31 + this.durationSeconds) * 31 + this.restSeconds) * 31 + this.cadence) * 31 + this.averageSpeed) * 31, 31, this.startMillis), 31, this.endMillis), 31, this.sampleIntervalMillis), 31, this.pauseMillis), 31, this.maxDistanceMeters), 31)) * 31);
    }

    /**
     * Prints only the type code, so two different sessions of the same type print identically.
     */
    @Override
    public final String toString() {
        return "WorkoutRecord(type=" + this.type + ")";
    }
}
