/*
 * A transaction task that writes an end time and sleep state onto one stored sleep row, flagging
 * it for display, version and resync. The one-element result array serves as an out parameter the
 * caller reads after run. result[0] becomes true only when exactly one row matched. Zero matches
 * write false, and an ambiguous match reports an event and leaves result[0] unchanged.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class SleepRecordQuery implements VoidAction {
    public final HealthSyncWriter context;
    public final long endTime;
    public final int sleepState;
    public final long startTime;
    public final boolean[] result;

    public SleepRecordQuery(HealthSyncWriter context, long endTime, int sleepState, long startTime, boolean[] result) {
        this.context = context;
        this.endTime = endTime;
        this.sleepState = sleepState;
        this.startTime = startTime;
        this.result = result;
    }

    @Override
    public final void run() {
        HealthSyncWriter context = this.context;
        DatabaseHandle db = context.databaseGateway;
        Long endTime = this.endTime;
        // Boxed here so both values fit the Object-valued map entries.
        Integer syncStatus = this.sleepState;

        // sync_status is reset to 0 and updated to 1, alongside fixed data_version and display
        // values.
        Map.Entry<String, Object>[] entries = new Map.Entry[]{
                new AbstractMap.SimpleEntry<String, Object>("end_time", endTime),
                new AbstractMap.SimpleEntry<String, Object>("sleep_state", syncStatus),
                new AbstractMap.SimpleEntry<String, Object>("data_version", 11),
                new AbstractMap.SimpleEntry<String, Object>("display", 1),
                new AbstractMap.SimpleEntry<String, Object>("sync_status", 0),
                new AbstractMap.SimpleEntry<String, Object>("updated", 1)
        };

        Map<String, Object> values = new HashMap<>(6);
        for (int i = 0; i < 6; i++) {
            Map.Entry<String, Object> entry = entries[i];
            String key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            // A repeated key reports the problem and returns before any database update, leaving
            // result untouched.
            if (values.put(key, value) != null) {
                ErrorReporter.reportInvalidArgument(HashUtil.prefixed(key, "duplicate key: "));
                return;
            }
        }
        // Wrapped read-only before being handed to the database layer.
        values = Collections.unmodifiableMap(values);

        // The three bind arguments fill the placeholders in order: account, device id, then start
        // time. Rows with sync_status 2 and sleep types other than 0 never match.
        int updated = db.updateRows(
                "DBSleepTable",
                values,
                "ssoid=? AND device_unique_id=? AND start_time=? AND sleep_type=0 AND sync_status!=2",
                context.accountId, context.deviceUniqueId, startTime);

        // An updated count of 0 gives false and 1 gives true. A count of 2 or more reports
        // NATIVE_SLEEP_KEY_AMBIGUOUS instead of claiming success.
        if (updated <= 1) {
            this.result[0] = updated == 1;
        } else {
            ErrorReporter.reportEvent("NATIVE_SLEEP_KEY_AMBIGUOUS");
        }
    }
}
