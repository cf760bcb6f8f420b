/*
 * WatchLink helpers shared across the app (area 01 owns this class; only the members that areas
 * 03, 05 and 11 call are here until it lands). A sleep day is named after the morning it ends on and
 * starts at 20:00 of the evening before, so the night of 3 to 4 March belongs to 4 March.
 */
package unnamed;

import android.os.Bundle;

import java.time.LocalDate;
import java.time.ZoneId;

public final class WatchLinkUtils {
    /** Hour of the previous evening at which a sleep day starts. */
    public static final int SLEEP_DAY_START_HOUR = 20;

    private WatchLinkUtils() {
    }

    /** The value rounded to one decimal, as geometry types print their coordinates: 1.25f gives "1.3". */
    public static String formatFloat(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return String.valueOf(Math.round(value * 10.0) / 10.0);
    }

    /** Epoch milliseconds at which the sleep day of the given date starts in the zone. */
    public static long sleepDayStartMillis(LocalDate day, ZoneId zone) {
        return day.minusDays(1L).atTime(SLEEP_DAY_START_HOUR, 0).atZone(zone).toInstant().toEpochMilli();
    }

    /** The bundle stored under key; anything else stored there is refused. */
    public static Bundle requireBundle(String key, Bundle bundle) {
        Object value = bundle.get(key);
        if (value instanceof Bundle) {
            return (Bundle) value;
        }
        throw new IllegalArgumentException("Wrong type for key " + key + ": " + value);
    }

    /**
     * A watch name fit to show in a host's UI: control characters are dropped, runs of white
     * space become one space, the ends are trimmed and the result is cut to 64 characters; null
     * gives "".
     */
    public static String sanitizeDeviceName(String name) {
        if (name == null) {
            return "";
        }
        String cleaned = name.replaceAll("\\p{Cntrl}", " ").replaceAll("\\s+", " ").trim();
        return cleaned.length() > 64 ? cleaned.substring(0, 64).trim() : cleaned;
    }

    /**
     * A device address in one spelling: trimmed and upper-cased, so "aa:bb:cc:dd:ee:ff " and
     * "AA:BB:CC:DD:EE:FF" name the same watch; null gives "".
     */
    public static String normalize(String address) {
        return address == null ? "" : address.trim().toUpperCase(java.util.Locale.ROOT);
    }
}
