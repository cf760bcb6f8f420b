/*
 * Reads alarm rows and schedule rows from a clock content provider into two maps keyed by row id,
 * checking each row and attaching a SHA-256 fingerprint of its column values. load queries alarms
 * first because every schedule must refer to an alarm that is already in the map. Any row-count
 * limit, duplicate id or dangling reference throws IllegalStateException, and the partly built
 * inventory is dropped. digestRows and getLongColumn both read the cursor's current row, and
 * unexpected column types are reported through ErrorReporter.fail.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;

public final class AlarmInventory {
    public static final Uri alarmUri = Uri.parse("content://com.coloros.alarmclock.alarmclock/alarm");
    public static final Uri schedulesUri = Uri.parse("content://com.coloros.alarmclock.alarmclock/schedules");
    // Rows are indexed by their provider id.
    public final HashMap<Long, TextRecord> alarms = new HashMap<>();
    public final HashMap<Long, ClockRingEntry> schedules = new HashMap<>();

    /**
     * The 4-byte big-endian length prefix keeps neighbouring values from running together, so "ab"
     * followed by "c" digests differently from "a" followed by "bc".
     */
    public static void updateLengthPrefixed(MessageDigest digest, byte[] value) {
        // Values over 1 MiB are reported and left out of the digest.
        if (value.length > 1048576) {
            ErrorReporter.fail("PHONE_COLUMN_LIMIT");
            return;
        }
        digest.update(ByteBuffer.allocate(Integer.BYTES).putInt(value.length).array());
        digest.update(value);
    }
    /**
     * Fingerprints only the cursor's current row and returns the 32-byte hash as Base64. Each
     * column adds its length-prefixed UTF-8 name, one type byte and then its length-prefixed
     * value; a null column adds no value bytes.
     */
    public static String digestRows(Cursor cursor) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Sorting a clone leaves the cursor's own array untouched and makes the digest independent
        // of the projection order.
        String[] columns = cursor.getColumnNames().clone();
        Arrays.sort(columns);
        for (String column : columns) {
            int index = cursor.getColumnIndexOrThrow(column);
            int type = cursor.getType(index);
            updateLengthPrefixed(digest, column.getBytes(StandardCharsets.UTF_8));
            // The type byte separates values whose bytes would otherwise match, such as an empty
            // string and an empty blob, which both have a zero-length prefix.
            digest.update((byte) type);
            switch (type) {
                case Cursor.FIELD_TYPE_NULL:
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    // Integers are always hashed as an 8-byte big-endian long, so a small value
                    // like 7 still gets a length prefix of 8.
                    updateLengthPrefixed(digest, ByteBuffer.allocate(Long.BYTES).putLong(cursor.getLong(index)).array());
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    updateLengthPrefixed(digest, ByteBuffer.allocate(Double.BYTES).putDouble(cursor.getDouble(index)).array());
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    updateLengthPrefixed(digest, cursor.getString(index).getBytes(StandardCharsets.UTF_8));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    updateLengthPrefixed(digest, cursor.getBlob(index));
                    break;
                default:
                    ErrorReporter.fail("PHONE_COLUMN_TYPE");
                    // An unrecognized column type yields null instead of a digest, and the caller
                    // stores that null as the summary.
                    return null;
            }
        }
        return Base64.getEncoder().encodeToString(digest.digest());
    }
    /**
     * Returns the value only when it is stored as an integer; otherwise the failure is reported
     * and 0 is returned, which load then treats as an out-of-range value.
     */
    public static long getLongColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
            return cursor.getLong(index);
        }
        ErrorReporter.fail("PHONE_COLUMN_TYPE");
        return 0L;
    }
    public static AlarmInventory load(Context context) throws NoSuchAlgorithmException {
        final AlarmInventory data = new AlarmInventory();
        String[] alarmColumns = {"_id", "uuid", "snoozeTime"};
        try (Cursor cursor = context.getContentResolver().query(
                alarmUri, alarmColumns, null, null, null)) {
            // A null cursor or more than 450 alarm rows aborts loading; the try-with-resources
            // block still closes a non-null cursor.
            if (cursor == null || cursor.getCount() > 450) {
                throw new IllegalStateException("PHONE_INVENTORY_LIMIT");
            }
            int uuidIndex = cursor.getColumnIndexOrThrow("uuid");
            while (cursor.moveToNext()) {
                TextRecord alarm = new TextRecord();
                long alarmId = getLongColumn(cursor, "_id");
                // The row id is kept in durationMillis, and the duplicate check below reads it
                // from there.
                alarm.durationMillis = alarmId;
                String stableId = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                // Only exactly 32 hex digits are accepted. They are lowercased so the same uuid in
                // either case hashes to the same name, and any other value leaves name null.
                String localUuid = stableId != null && stableId.matches("[0-9a-fA-F]{32}") ? stableId.toLowerCase(Locale.ROOT) : null;
                alarm.name = localUuid == null ? null : CryptoUtils.digest("clock-native-uuid/" + localUuid);
                // A non-integer snooze value comes back as 0, which the range check maps to
                // priority 0. For example, 10 gives 10, while 12 or 35 give 0.
                long snoozeMinutes = getLongColumn(cursor, "snoozeTime");
                // Only snooze lengths of 5 to 30 in steps of 5 are kept.
                alarm.priority = snoozeMinutes >= 5 && snoozeMinutes <= 30 && snoozeMinutes % 5 == 0
                        ? (int) snoozeMinutes : 0;
                alarm.summary = digestRows(cursor);
                // put returns the earlier mapping, so a non-null result means the id was already
                // seen; an id of 0 from getLongColumn's fallback is rejected by the first test.
                if (alarm.durationMillis <= 0 || data.alarms.put(alarmId, alarm) != null) {
                    throw new IllegalStateException("PHONE_DUPLICATE_ROW");
                }
            }
        }
        String[] scheduleColumns = {"_id", "alarm_id", "alarmtime", "alarm_state", "snooze_time"};
        try (Cursor cursor = context.getContentResolver().query(
                schedulesUri, scheduleColumns, null, null, null)) {
            // Schedules have a separate cap of 1024 rows, checked before any row is read.
            if (cursor == null || cursor.getCount() > 1024) {
                throw new IllegalStateException("PHONE_SCHEDULE_LIMIT");
            }
            int snoozeIndex = cursor.getColumnIndexOrThrow("snooze_time");
            while (cursor.moveToNext()) {
                ClockRingEntry entry = new ClockRingEntry();
                entry.id = getLongColumn(cursor, "_id");
                entry.alarmId = getLongColumn(cursor, "alarm_id");
                entry.alarmTime = getLongColumn(cursor, "alarmtime");
                entry.alarmState = Math.toIntExact(getLongColumn(cursor, "alarm_state"));
                // A null snooze_time is stored as -1. toIntExact throws ArithmeticException for
                // values outside the int range, and that exception ends load.
                entry.snoozeTime = cursor.isNull(snoozeIndex)
                        ? -1 : Math.toIntExact(getLongColumn(cursor, "snooze_time"));
                entry.summary = digestRows(cursor);
                // A schedule is rejected when its id is not positive, when its alarm_id is not
                // among the alarms loaded above, or when its id repeats.
                if (entry.id <= 0 || !data.alarms.containsKey(entry.alarmId)
                        || data.schedules.put(entry.id, entry) != null) {
                    throw new IllegalStateException("PHONE_INVALID_SCHEDULE");
                }
            }
        }
        return data;
    }
}
