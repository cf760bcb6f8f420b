/*
 * One range of imported rows that must stay out of the phone maker's cloud upload: the account,
 * the host table, the time span [fromTime, untilTime] in epoch milliseconds, the matching day keys
 * (yyyyMMdd) for tables that are keyed by date, and the WatchLink device source ("" when the range
 * covers every source). Rows are values: equal fields make equal rows.
 */
package unnamed;

import java.util.Objects;

public final class ExclusionRow {
    public final String account;
    public final String dataTable;
    public final long fromTime;
    public final long untilTime;
    public final int fromDate;
    public final int untilDate;
    /** The device part after "WatchLink:", or "" for a range that holds for all sources. */
    public final String source;

    public ExclusionRow(String account, String dataTable, long fromTime, long untilTime, int fromDate, int untilDate) {
        this(account, dataTable, fromTime, untilTime, fromDate, untilDate, "");
    }

    public ExclusionRow(String account, String dataTable, long fromTime, long untilTime, int fromDate, int untilDate,
                        String source) {
        this.account = account;
        this.dataTable = dataTable;
        this.fromTime = fromTime;
        this.untilTime = untilTime;
        this.fromDate = fromDate;
        this.untilDate = untilDate;
        this.source = source == null ? "" : source;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExclusionRow row && fromTime == row.fromTime && untilTime == row.untilTime
                && fromDate == row.fromDate && untilDate == row.untilDate && account.equals(row.account)
                && dataTable.equals(row.dataTable) && source.equals(row.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(account, dataTable, fromTime, untilTime, fromDate, untilDate, source);
    }

    @Override
    public String toString() {
        return "ExclusionRow(" + dataTable + " " + fromTime + ".." + untilTime + " " + fromDate + ".." + untilDate
                + (source.isEmpty() ? "" : " " + source) + ")";
    }
}
