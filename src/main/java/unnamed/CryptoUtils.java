/*
 * Digests of the module's identifiers. digest gives the SHA-256 of the UTF-8 text as 64 lowercase
 * hex digits (the watch identity token, WatchIdentity.derive). As WorkoutTask's source it holds the host
 * context whose files folder has the workout files, and normalizeKey turns a workout's raw time
 * zone key into a zone id.
 */
package unnamed;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.TimeZone;

public final class CryptoUtils {
    /** WorkoutTask's source: the host Context (an Object, as WorkoutTask casts it). */
    public final Object context;

    public CryptoUtils(android.content.Context context) {
        this.context = context;
    }

    /**
     * A zone id from a raw key: a region id ("Asia/Shanghai") or an offset ("+08:00", "+0800",
     * "GMT+8") comes back as ZoneId gives it; a blank key is this device's zone; anything else is
     * returned trimmed, so that WorkoutRecord refuses it.
     */
    public static String normalizeKey(String key) {
        String trimmed = key == null ? "" : key.trim();
        if (trimmed.isEmpty()) {
            return TimeZone.getDefault().getID();
        }
        try {
            return ZoneId.of(trimmed).getId();
        } catch (DateTimeException e) {
            try {
                return ZoneOffset.of(trimmed).getId();
            } catch (DateTimeException e2) {
                return trimmed;
            }
        }
    }

    public static String digest(String text) {
        return HashUtil.digest(text);
    }
}
