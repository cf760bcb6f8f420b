/*
 * Identifies one ring of a clock alarm by owner, account, start time, sequence and occurrence id,
 * and compares it with ClockRingEntry records and other keys. buildKey hashes a validated key into
 * a string, while matches, isSameAs and isFollowingOf decide whether an entry is this ring or the
 * next one in its series.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class ClockRingKey
{
    public final long ownerId;
    public final long accountId;
    public final long startTime;
    public final int sequence;
    public final String occurrenceId;

    public ClockRingKey(long ownerId, long accountId, long startTime, int sequence, String occurrenceId)
    {
        this.ownerId = ownerId;
        this.accountId = accountId;
        this.startTime = startTime;
        this.sequence = sequence;
        this.occurrenceId = occurrenceId;
    }

    /**
     * True only for an entry of kind 0 with the same owner, account, start time and sequence, and
     * only when this key's start time is positive and its sequence is not negative.
     */
    public final boolean matches(ClockRingEntry entry)
    {
        if (entry != null && entry.id == ownerId && entry.alarmId == accountId &&
                startTime > 0L && entry.alarmTime == startTime && entry.snoozeTime == sequence &&
                sequence >= 0 && entry.alarmState == 0) {
            return true;
        }
        return false;
    }

    public final String buildKey() throws NoSuchAlgorithmException
    {
        String id = null;
        // The id must be exactly 32 hex digits; lowercasing with Locale.ROOT makes upper- and
        // lower-case spellings hash the same on any device locale.
        if (occurrenceId != null && occurrenceId.matches("[0-9a-fA-F]{32}")) {
            id = occurrenceId.toLowerCase(Locale.ROOT);
        }
        if (id == null || accountId <= 0L || ownerId <= 0L || startTime <= 0L || sequence < 0) {
            ErrorReporter.reportInvalid("PHONE_OCCURRENCE_ID");
            return null;
        }
        // For id x, account 7, owner 3, start 1000 and sequence 0 the hashed text is
        // clock-ring/v1/x/7/3/1000/0, so changing the prefix or the field order changes every key.
        String value = "clock-ring/v1/" + id + "/" + accountId + "/" + ownerId + "/" + startTime + "/" + sequence;
        return CryptoUtils.digest(value);
    }

    public final boolean matchesOccurrence(long ownerId, long accountId, String occurrenceId)
    {
        if (this.ownerId <= 0L || this.accountId <= 0L || ownerId != this.ownerId || accountId != this.accountId) {
            return false;
        }
        // Unlike buildKey, this compares the occurrence id exactly and case-sensitively.
        if (this.occurrenceId != null && this.occurrenceId.equals(occurrenceId)) {
            return true;
        }
        return false;
    }

    public final boolean isSameAs(ClockRingKey key)
    {
        if (key == null || !matchesOccurrence(key.ownerId, key.accountId, key.occurrenceId) ||
                startTime != key.startTime || sequence != key.sequence) {
            return false;
        }
        return true;
    }

    /**
     * With clearedAlarm set, only a null candidate counts. Otherwise the candidate must be a
     * kind-1 entry for the same owner and account whose sequence is exactly one higher (4 follows
     * 3) and whose start is later than both maximumNext and this key's start. The
     * Integer.MAX_VALUE test keeps sequence + 1 from overflowing.
     */
    public final boolean isFollowingOf(boolean clearedAlarm, ClockRingEntry candidate, long maximumNext)
    {
        if (clearedAlarm) {
            return candidate == null;
        }
        if (candidate == null ||
                candidate.id != ownerId ||
                candidate.alarmId != accountId ||
                candidate.alarmState != 1 ||
                sequence < 0 || sequence == Integer.MAX_VALUE ||
                candidate.snoozeTime != sequence + 1 ||
                candidate.alarmTime <= maximumNext ||
                candidate.alarmTime <= startTime) {
            return false;
        }
        return true;
    }
}
