/*
 * WatchLink helpers shared across the app: sender and install checks against the system apps,
 * JSON field writing, the Result checks of coroutine frames, and sleep-day times. A sleep day is named after the morning it ends on and
 * starts at 20:00 of the evening before, so the night of 3 to 4 March belongs to 4 March.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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

    /**
     * The nights in the records: sleep-stage records (kind 5) in start order, joined into one night
     * while each starts where the one before ended (or earlier); a gap starts a new night. Other
     * kinds are left out.
     */
    public static List<Night> mergeSleepStages(List records) {
        ArrayList<HealthRecord> stages = new ArrayList<>();
        for (Object record : records) {
            if (((HealthRecord) record).kind == 5) {
                stages.add((HealthRecord) record);
            }
        }
        stages.sort(Comparator.comparingLong((HealthRecord stage) -> stage.startTime));
        ArrayList<Night> nights = new ArrayList<>();
        ArrayList<HealthRecord> current = new ArrayList<>();
        for (HealthRecord stage : stages) {
            if (!current.isEmpty() && stage.startTime > current.get(current.size() - 1).endTime) {
                nights.add(new Night(current));
                current = new ArrayList<>();
            }
            current.add(stage);
        }
        if (!current.isEmpty()) {
            nights.add(new Night(current));
        }
        return nights;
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

    /**
     * The static no-argument method that hands out the instance of api: the plugin class's own
     * when the plugin class is known and has exactly one, else the bundle proxy's; throws
     * NoSuchMethodException when neither has exactly one.
     */
    public static java.lang.reflect.Method findSingletonMethod(Class<?> proxy, Class<?> api, Class<?> plugin) throws NoSuchMethodException {
        for (Class<?> owner : new Class<?>[] {plugin, proxy}) {
            if (owner == null) {
                continue;
            }
            java.lang.reflect.Method found = null;
            int count = 0;
            for (java.lang.reflect.Method method : owner.getDeclaredMethods()) {
                if (java.lang.reflect.Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 0
                        && !method.isSynthetic() && api.isAssignableFrom(method.getReturnType())) {
                    found = method;
                    count++;
                }
            }
            if (count == 1) {
                found.setAccessible(true);
                return found;
            }
        }
        throw new NoSuchMethodException(api.getName() + " singleton");
    }

    /** Rethrows the failure that a coroutine frame was resumed with; a success value passes. */
    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The Result value that resumes a continuation with the failure. */
    public static Object wrapFailure(Throwable cause) {
        return kotlin.ResultKt.createFailure(cause);
    }

    public static long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Appends "key":"value" to a JSON object being written, preceded by a comma unless it is the
     * first field; the value is quoted and escaped (null gives "").
     */
    public static void appendJsonField(StringBuilder sb, String key, String value, boolean comma) {
        if (comma) {
            sb.append(',');
        }
        sb.append(JSONObject.quote(key)).append(':').append(JSONObject.quote(value == null ? "" : value));
    }

    /** Whether the app's package is installed on this device. */
    public static boolean isPackageInstalled(Context context, SystemAppPackage app) {
        try {
            context.getPackageManager().getPackageInfo(app.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static boolean isAppAvailable(Context context, SystemAppPackage app) {
        return isPackageInstalled(context, app);
    }

    public static boolean isReachable(Context context, SystemAppPackage app) {
        return isPackageInstalled(context, app);
    }

    /**
     * Whether a broadcast's sender is the expected system app: the sender package must be the
     * app's package, and the sending uid must own it. A negative uid (unknown sender) fails.
     */
    public static boolean isTrustedSender(Context context, SystemAppPackage app, int uid, String senderPackage) {
        if (app == null || uid < 0 || !app.packageName.equals(senderPackage)) {
            return false;
        }
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages == null) {
            return false;
        }
        for (String pkg : packages) {
            if (app.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageInstalledForUid(Context context, SystemAppPackage app, int uid, String senderPackage) {
        return isTrustedSender(context, app, uid, senderPackage);
    }
}
