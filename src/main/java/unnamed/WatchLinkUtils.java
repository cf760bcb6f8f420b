/*
 * WatchLink helpers shared across the app (area 01 owns this class; only the members that area 05
 * files call are here until it lands).
 */
package unnamed;

public final class WatchLinkUtils {
    private WatchLinkUtils() {
    }

    /** The value rounded to one decimal, as geometry types print their coordinates: 1.25f gives "1.3". */
    public static String formatFloat(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return String.valueOf(Math.round(value * 10.0) / 10.0);
    }
}
