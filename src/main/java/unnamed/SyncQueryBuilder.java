/*
 * Rules for the ranges that keep imported watch rows out of the phone maker's cloud upload: the
 * day key of an instant, the sleep summary tables that are keyed by day, and the normal form of a
 * set of exclusion rows (sorted, without duplicates, with overlapping or touching spans of the
 * same account, table, source and days joined into one). It also holds the process's published
 * ranges (entries, loaded once read from the policy database or a LOCAL_POLICY_V2 broadcast) and
 * the rules SyncHooker applies to the cloud upload's statements: which statements read rows to
 * upload (syncFlagPattern), the tables they read (syncTables, each with its from-clause pattern)
 * and the condition that matches the excluded rows of one table (buildBetweenClause).
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;


public final class SyncQueryBuilder {
    /** Sleep summary tables whose rows belong to one sleep day. */
    public static final List<String> SLEEP_TABLES = List.of("DBSleepDayStat", "DBSleepDataStatTable", "DBSleepHeartRateStat");

    private static final Comparator<ExclusionRow> ORDER = Comparator
            .comparing((ExclusionRow r) -> r.account)
            .thenComparing(r -> r.dataTable)
            .thenComparing(r -> r.source)
            .thenComparingInt(r -> r.fromDate)
            .thenComparingInt(r -> r.untilDate)
            .thenComparingLong(r -> r.fromTime)
            .thenComparingLong(r -> r.untilTime);

    /** The upload reads rows not yet synced: sync_status = 0, IN (0, ...) or below 2. */
    public static final Pattern syncFlagPattern = Pattern.compile("(?i)\\bsync_status\\s*(?:=\\s*0\\b|in\\s*\\(\\s*0\\b|<\\s*2\\b)");
    /** Where a statement's filter ends: its grouping, order, limit or a following union. */
    public static final Pattern trailingClausePattern = Pattern.compile("(?i)\\s+(?:group\\s+by|order\\s+by|having|limit|union)\\b");
    /** The tables whose rows the cloud upload reads, with where a row's device and time are. */
    public static final List<DeviceInfo> syncTables = List.of(
            new DeviceInfo("DBHeartRate", "device_unique_id", "data_created_timestamp", false),
            new DeviceInfo("DBHeartRateDataStatTable", "", "date", true),
            new DeviceInfo("DBBloodOxygenSaturation", "device_unique_id", "data_created_timestamp", false),
            new DeviceInfo("DBBloodOxygenSaturationDataStat", "", "date", true),
            new DeviceInfo("DBStressTable", "device_unique_id", "data_created_timestamp", false),
            new DeviceInfo("DBStressDataStatTable", "", "date", true),
            new DeviceInfo("DBSleepTable", "device_unique_id", "start_time", false),
            new DeviceInfo("DBSleepIndex", "device_unique_id", "data_created_timestamp", false),
            new DeviceInfo("DBSleepDayStat", "device_unique_id", "date", true),
            new DeviceInfo("DBSleepDataStatTable", "", "date", true),
            new DeviceInfo("DBSleepHeartRateStat", "", "date", true),
            new DeviceInfo("DBPhysicalMentalStatus", "data_client", "start_timestamp", false),
            new DeviceInfo("DBPhysicalMentalStat", "data_client", "date", true),
            new DeviceInfo("DBWristTemperature", "data_client", "data_created_timestamp", false),
            new DeviceInfo("DBWristTemperatureStat", "data_client", "date", true),
            new DeviceInfo("DBSportDataDetail", "device_unique_id", "start_time", false),
            new DeviceInfo("DBSportDataStat", "", "date", true),
            new DeviceInfo("DBOneTimeSport", "device_unique_id", "start_time", false),
            new DeviceInfo("DBOneTimeSportStat", "", "date", true),
            new DeviceInfo("DBWeightBodyFatTable", "device_unique_id", "measurement_timestamp", false),
            new DeviceInfo("DBECGRecord", "device_unique_id", "start_time_stamp", false));
    /**
     * Per table, its FROM ... WHERE in a statement (the whole name: DBHeartRate does not match
     * DBHeartRateDataStatTable); group 1 is the table's alias when it has one.
     */
    public static final Map<String, Pattern> fromClausePatterns;
    /** The process's published exclusion ranges (normal form); replaced, never changed in place. */
    public static volatile List<ExclusionRow> entries = Collections.emptyList();
    /** Whether entries have been read; before that every upload statement keeps all rows back. */
    public static volatile boolean loaded;

    static {
        HashMap<String, Pattern> patterns = new HashMap<>();
        for (DeviceInfo table : syncTables) {
            patterns.put(table.deviceId, Pattern.compile("(?i)\\bfrom\\s+[`\"]?" + table.deviceId
                    + "[`\"]?(?:\\s+(?:as\\s+)?(?!where\\b)([A-Za-z_]\\w*))?\\s+where\\s+"));
        }
        fromClausePatterns = Collections.unmodifiableMap(patterns);
    }

    private SyncQueryBuilder() {
    }

    /**
     * Adds [start, end] to the span of each table on the day of anchor (keys "table\tyyyyMMdd",
     * values {from, until}), widening a span already there.
     */
    public static void addRanges(Map windows, String[] tables, long start, long end, long anchor, ZoneId zone) {
        int day = toDateKey(anchor, zone);
        for (String table : tables) {
            long[] span = (long[]) ((Map<String, long[]>) windows).computeIfAbsent(table + "\t" + day, key -> new long[]{start, end});
            span[0] = Math.min(span[0], start);
            span[1] = Math.max(span[1], end);
        }
    }

    /**
     * The condition that matches the excluded rows of a table in a statement, its columns qualified
     * by alias: per account and WatchLink source of the table's published ranges, one clause
     * (SqlClauseBuilder) of the account, the source when the table names the device, and the time or
     * day spans; the clauses joined by OR, or "0" when no range applies. Values are written as SQL
     * literals, text quoted (the host prepares the statement as one string).
     */
    public static String buildBetweenClause(DeviceInfo table, String alias) {
        LinkedHashMap<AccountSourceKey, List<ExclusionRow>> byOwner = new LinkedHashMap<>();
        for (ExclusionRow row : entries) {
            if (row.dataTable.equals(table.deviceId)) {
                AccountSourceKey owner = new AccountSourceKey(row.account, table.sourceColumn.isEmpty() ? "" : row.source);
                byOwner.computeIfAbsent(owner, key -> new ArrayList<>()).add(row);
            }
        }
        ArrayList<String> clauses = new ArrayList<>();
        new SqlClauseBuilder(clauses, table.sourceColumn.isEmpty() ? "" : alias + "." + table.sourceColumn, table)
                .accept(alias, byOwner);
        return clauses.isEmpty() ? "0" : String.join(" OR ", clauses);
    }

    /** The yyyyMMdd day key of an epoch-millisecond instant in a zone: 2024-03-05 gives 20240305. */
    public static int toDateKey(long epochMillis, ZoneId zone) {
        LocalDate day = Instant.ofEpochMilli(epochMillis).atZone(zone).toLocalDate();
        return day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
    }

    /**
     * Sorts the rows and joins each run of rows with the same account, table, source and day
     * keys whose time spans overlap or touch; a row inside another disappears.
     */
    public static List<ExclusionRow> normalize(Collection<ExclusionRow> rows) {
        ArrayList<ExclusionRow> sorted = new ArrayList<>(rows);
        sorted.sort(ORDER);
        ArrayList<ExclusionRow> merged = new ArrayList<>();
        for (ExclusionRow row : sorted) {
            int last = merged.size() - 1;
            ExclusionRow previous = last >= 0 ? merged.get(last) : null;
            if (previous != null && previous.account.equals(row.account) && previous.dataTable.equals(row.dataTable)
                    && previous.source.equals(row.source) && previous.fromDate == row.fromDate
                    && previous.untilDate == row.untilDate && row.fromTime <= previous.untilTime) {
                if (row.untilTime > previous.untilTime) {
                    merged.set(last, new ExclusionRow(previous.account, previous.dataTable, previous.fromTime,
                            row.untilTime, previous.fromDate, previous.untilDate, previous.source));
                }
            } else {
                merged.add(row);
            }
        }
        return merged;
    }
}
