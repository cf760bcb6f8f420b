/*
 * Rules for the ranges that keep imported watch rows out of the phone maker's cloud upload: the
 * day key of an instant, the sleep summary tables that are keyed by day, and the normal form of a
 * set of exclusion rows (sorted, without duplicates, with overlapping or touching spans of the
 * same account, table, source and days joined into one).
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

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

    private SyncQueryBuilder() {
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
