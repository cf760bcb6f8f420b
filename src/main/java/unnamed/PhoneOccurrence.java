/*
 * Validated record of a phone occurrence keyed by a hex digest, with timestamp, elapsed time, a
 * ring flag and two codes; bad input is reported and construction aborts.
 */
package unnamed;

public final class PhoneOccurrence extends GeneralUtils {
    public final long timestamp;
    public final long elapsedTime;
    public final String digest;
    public final boolean ring;
    public final int primaryCode;
    public final int secondaryCode;

    public PhoneOccurrence(String digest, boolean ring, long timestamp, long elapsedTime, int primaryCode, int secondaryCode) {
        // Accepts only a 64-character lowercase hex digest, a positive timestamp, a non-negative
        // elapsed time, primaryCode 0 or one passing isValidIntervalMinutes, and secondaryCode
        // equal to primaryCode unless ring is set, primaryCode is 0 and secondaryCode itself passes;
        // e.g. ring true, primary 0, secondary 10 passes when 10 does, while ring false with
        // primary 0 needs secondary 0.
        if (!digest.matches("[0-9a-f]{64}") || timestamp <= 0L || elapsedTime < 0L || primaryCode != 0 && !AppUtils.isValidIntervalMinutes(primaryCode) || secondaryCode != primaryCode && (!ring || primaryCode != 0 || !AppUtils.isValidIntervalMinutes(secondaryCode))) {
            ErrorReporter.report("PHONE_OCCURRENCE_INVALID");
            throw null;
        } else {
            this.digest = digest;
            this.ring = ring;
            this.timestamp = timestamp;
            this.elapsedTime = elapsedTime;
            this.primaryCode = primaryCode;
            this.secondaryCode = secondaryCode;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PhoneOccurrence)) return false;
        PhoneOccurrence other = (PhoneOccurrence)o;
        return this.ring == other.ring && this.primaryCode == other.primaryCode && this.secondaryCode == other.secondaryCode && this.timestamp == other.timestamp && this.elapsedTime == other.elapsedTime && this.digest.equals(other.digest);
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.ring);
        result = result * 31 + this.primaryCode;
        result = result * 31 + this.secondaryCode;
        result = GeneralUtils.combineLongHash(result * 31, 31, this.timestamp);
        result = GeneralUtils.combineLongHash(result, 31, this.elapsedTime);
        return result + this.digest.hashCode();
    }

    @Override
    public final String toString() {
        return this.ring ? "ClockRing" : "ClockEnd";
    }
}
