/*
 * Holds one immutable sync sample: a kind code, a start and end time, three numeric values, a mode
 * and a zone id. The constructor validates in two passes. First come the shared checks on kind,
 * time span and zone, then per-kind limits on the values and mode, each reported through
 * ErrorReporter with its own message. Equality and hashing cover every field, while toString shows
 * only the kind.
 */
package unnamed;

import java.time.ZoneId;
import java.util.Objects;

public final class HealthRecord extends GeneralUtils {

    public final int kind;
    public final long startTime;
    public final long endTime;
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final int mode;
    public final String zoneId;

    public HealthRecord(int kind, long startTime, long endTime, long primary,
                       long secondary, long tertiary, int mode, String zoneId) {
        // Accepted kinds are 1 to 8 plus 11, 12, 13, 14, 15, 17 and 18; 9, 10 and 16 fail here
        // with INVALID_RECORD.
        boolean validKind = kind >= 1 && (kind <= 8 || kind == 11 || kind == 12
                || kind == 13 || kind == 14 || kind == 15 || kind == 17 || kind == 18);
        // Requires startTime above 0, endTime strictly after it, a span of at most 172,800,000 and
        // a non-null zone id of at most 80 characters; for example start 1,000 with end 1,000
        // fails because the span must be positive.
        if (!validKind || startTime <= 0 || endTime <= startTime
                || endTime - startTime > 172_800_000L || zoneId == null
                || zoneId.length() > 80) {
            ErrorReporter.throwIllegalArgument("INVALID_RECORD");
            // The throw null means the constructor can never continue past a failed check, even if
            // the reporter returns normally.
            throw null;
        }
        // Throws for an unknown or malformed zone id
        ZoneId.of(zoneId);
        boolean valid = switch (kind) {
            case 1 -> primary >= 0 && primary <= 200_000 && secondary >= 0
                    && secondary <= 1_000_000 && tertiary >= 0 && tertiary <= 100_000_000;
            case 2 -> primary > 0 && primary <= 250 && (mode == 0 || mode == 1
                    || mode == 3 || mode == 4 || mode == 5 || mode == 6);
            case 3 -> primary > 0 && primary <= 100 && (mode == 10 || mode == 3);
            case 4 -> primary > 0 && primary <= 100 && (mode == 0 || mode == 1);
            case 5 -> primary >= 2 && primary <= 6;
            case 6 -> primary >= 60 && primary <= 500;
            case 7 -> primary == 0 && endTime - startTime <= 86_400_000L;
            case 8 -> primary > 0 && primary <= 200 && mode == 0;
            case 11 -> primary >= 2_000 && primary <= 4_200 && mode == 0;
            // Kind 12 also needs startTime on a 60,000 boundary and a span of exactly 60,000:
            // start 120,000 with end 180,000 passes, start 120,001 fails.
            case 12 -> primary >= 0 && primary <= 1_000 && secondary >= 0
                    && secondary <= 10_000 && tertiary >= 0 && tertiary <= 100_000
                    && (mode == 0 || mode == 1)
                    && startTime % 60_000L == 0 && endTime - startTime == 60_000L;
            case 13, 14, 15 -> {
                // The upper limit for primary is 250 for kind 13, 100 for kind 14 and 200 for kind
                // 15.
                int max = kind == 13 ? 250 : kind == 14 ? 100 : 200;
                // Secondary and tertiary must either both be zero or bracket primary as 0 <
                // secondary <= primary <= tertiary <= max; for kind 14 with primary 70, (0,0) and
                // (60,90) pass but (80,90) fails.
                yield primary > 0 && primary <= max && (mode == 0 || mode == 1)
                        && (secondary == 0 && tertiary == 0 || (secondary > 0
                        && secondary <= primary && tertiary >= primary && tertiary <= max));
            }
            case 17 -> primary >= 2_000 && primary <= 4_200 && secondary >= 2_000
                    && secondary <= 4_200 && tertiary == 0 && mode == 0;
            case 18 -> primary > 0 && primary < 10_000 && secondary == 0
                    && tertiary == 0 && mode == 0;
            default -> false;
        };
        // The default arm yields false, but the earlier kind check already limits kind to the
        // listed cases.
        if (!valid) { ErrorReporter.throwIllegalArgument("INVALID_METRIC"); throw null; }
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.mode = mode;
        this.zoneId = zoneId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HealthRecord value
                && kind == value.kind && mode == value.mode
                && startTime == value.startTime && endTime == value.endTime
                && primary == value.primary && secondary == value.secondary
                && tertiary == value.tertiary
                && Objects.equals(zoneId, value.zoneId);
    }

    @Override
    public int hashCode() {
        // The hash is seeded from kind and then mode, folds each long in through combineLongHash
        // with multiplier 31, and adds the zone id hash last.
        int result = (kind * 31 + mode) * 31;
        result = combineLongHash(result, 31, startTime);
        result = combineLongHash(result, 31, endTime);
        result = combineLongHash(result, 31, primary);
        result = combineLongHash(result, 31, secondary);
        result = combineLongHash(result, 31, tertiary);
        return result + Objects.hashCode(zoneId);
    }

    @Override
    public String toString() {
        return "SyncRecord(kind=" + kind + ")";
    }
}
