/*
 * Day bounds: the epoch milliseconds at which a date begins in a zone (the zone's midnight, or
 * the first instant of the day where a clock change skips midnight).
 */
package unnamed;

import java.time.LocalDate;
import java.time.ZoneId;

public final class DateHelpers {
    private DateHelpers() {
    }

    public static long startOfDayMillis(LocalDate day, ZoneId zone) {
        return day.atStartOfDay(zone).toInstant().toEpochMilli();
    }
}
