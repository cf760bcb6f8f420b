/*
 * Helpers shared by the app's pages and the module: identifiers for intents and observable state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class AppUtils {
    private AppUtils() {
    }

    /** Identifier that keeps one intent per (package, id, kind) apart: "package:id:kind". */
    public static String buildIdentifier(String packageName, int id, int kind) {
        return packageName + ":" + id + ":" + kind;
    }

    /**
     * Whether a hook call stamped at (wall clock) and elapsed (elapsedRealtime) is still within the
     * 15000 ms tap window of now and elapsedNow, so a late or replayed call is not acted on.
     */
    public static boolean isWithinTapWindow(long at, long elapsed, long now, long elapsedNow) {
        return TimeWindows.isRecent(at, elapsed, 15000L, now, elapsedNow);
    }

    public static final String HEALTH_SYNC_DATA_CHANGED = "io.github.exampledev.watchlink.healthsync.DATA_CHANGED_V1";

    /**
     * Asks the health sync of this app's processes (HealthSyncReceiver kind 0) to run now;
     * userRefresh tells it that the user asked for it. Kind 0 trusts only a sender whose identity
     * the broadcast shares.
     */
    public static void sendHealthSyncBroadcast(android.content.Context context, boolean userRefresh) {
        PlatformUtils.sendBroadcast(context, new android.content.Intent(HEALTH_SYNC_DATA_CHANGED)
                .setPackage(context.getPackageName()).putExtra("userRefresh", userRefresh));
    }

    /** Observable state holding value, compared by equals. */
    public static MutableState mutableState(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** Saveable observable state holding value, compared by equals (MainActivity's current page). */
    public static ParcelableMutableState createState(Object value) {
        return new ParcelableMutableState(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** A snooze length the clock offers: 5 to 30 minutes in steps of 5 (as AlarmInventory keeps). */
    public static boolean isValidIntervalMinutes(int minutes) {
        return minutes >= 5 && minutes <= 30 && minutes % 5 == 0;
    }

    /** Whether a system trace is being recorded. */
    public static boolean isTraceEnabled() {
        return android.os.Trace.isEnabled();
    }

    /** Opens a trace section named name (closed by Trace.endSection on the same thread). */
    public static void beginTraceSection(String name) {
        android.os.Trace.beginSection(name);
    }

    /** The current value of a boolean state. */
    public static Boolean getBooleanState(ValueSetter state) {
        return (Boolean) state.getValue();
    }

    /** A value computed by initializer on first read (the toolkit's lazy(mode, initializer)); the
     * callers read it from one thread, so every mode gets the unlocked LazyValue. */
    public static LazyValue createAnimationSpec(LazyMode mode, ValueProvider initializer) {
        return new LazyValue(initializer);
    }
}
