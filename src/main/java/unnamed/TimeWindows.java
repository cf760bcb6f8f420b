/*
 * The basic text composable (LabeledRow), checks made before a function object is cast to a function interface of a given arity, checks
 * on the names, tokens and times that cross-app broadcasts carry, and the sending of those
 * broadcasts. A broadcast carries "at" (wall clock) and "elapsed" (elapsedRealtime) from its
 * sender; it is fresh when elapsed is not in the future and both are within the window of now,
 * so a missing pair (0 and -1) is never fresh.
 */
package unnamed;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;

public final class TimeWindows {

    private TimeWindows() {
    }

    /**
     * Throws ClassCastException when obj is a Kotlin function of another arity than arity (the
     * check Kotlin makes before such a cast).
     */
    public static void checkArity(int arity, Object obj) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(obj, arity);
    }

    /** A target package or component name is usable when it is not blank. */
    public static boolean isValidTarget(String target) {
        return target != null && !target.trim().isEmpty();
    }

    /** Whether a focus target's node is attached to a layout. */
    public static boolean isAttached(FlagSource target) {
        return ((ModifierNode) target).attached;
    }

    /** Whether a broadcast sent at (wall clock) and elapsed (elapsedRealtime) is within windowMs of now. */
    /** A record's time (epoch milliseconds) as the cards show it: "yyyy/MM/dd HH:mm" in the device's zone. */
    public static String formatTime(long epochMillis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                .format(java.time.Instant.ofEpochMilli(epochMillis).atZone(java.time.ZoneId.systemDefault()));
    }

    public static boolean isWithin(long at, long elapsed, long windowMs) {
        return isRecent(at, elapsed, windowMs, System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    public static boolean isWithinWindow(long at, long elapsed, long windowMs) {
        return isWithin(at, elapsed, windowMs);
    }

    public static boolean isRecent(long at, long elapsed, long windowMs) {
        return isWithin(at, elapsed, windowMs);
    }

    /** isWithin against clock readings (now, elapsedNow) that the caller took once. */
    public static boolean isRecent(long at, long elapsed, long windowMs, long now, long elapsedNow) {
        return elapsed >= 0L && elapsed <= elapsedNow && elapsedNow - elapsed <= windowMs
                && Math.abs(now - at) <= windowMs;
    }

    /** Not null and not empty. */
    public static boolean isNonEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /** Not null and not only white space. */
    public static boolean isNonBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** A request id or run token is usable when it is not blank. */
    public static boolean isValidRequest(String request) {
        return isNonBlank(request);
    }

    public static boolean isValidToken(String token) {
        return isNonBlank(token);
    }

    public static boolean isValid(String run) {
        return isNonBlank(run);
    }

    public static boolean isPlausible(String run) {
        return isNonBlank(run);
    }

    /**
     * A broadcast of action addressed to one package and delivered only to receivers registered
     * at run time (the hosts' receivers are registered by the hooks).
     */
    public static Intent intentFor(String action, String packageName) {
        return new Intent(action).setPackage(packageName).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    }

    public static Intent createIntent(String action, String packageName) {
        return intentFor(action, packageName);
    }

    /** Sends the broadcast with the sender's identity shared (API 34), which the receivers check. */
    public static void send(Context context, Intent intent) {
        PlatformUtils.sendBroadcast(context, intent);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        PlatformUtils.sendBroadcast(context, intent);
    }

    public static void sendRemove(Context context, Intent intent) {
        PlatformUtils.sendBroadcast(context, intent);
    }

    public static void deliver(Context context, Intent intent) {
        PlatformUtils.sendBroadcast(context, intent);
    }

    public static void dispatch(Context context, Intent intent) {
        PlatformUtils.sendBroadcast(context, intent);
    }

    /**
     * The basic text composable (compiled under this name): shows the text as a text element of
     * the composition host; style, overflow and line limits are the toolkit's drawing.
     */
    public static void LabeledRow(String text, ComposeModifier modifier, ChartFrame style, Function1 onTextLayout, int overflow,
            boolean softWrap, int maxLines, int minLines, Composer composer, int changed, int defaults) {
        LeafElements.emitText(composer, text);
    }

    /**
     * The conditions list[from..to) joined by OR as a balanced tree of parentheses, so that a long
     * list nests only log2(n) deep (SQLite limits expression depth): [a, b, c] gives "(a OR (b OR c))".
     */
    public static String buildOrClause(List conditions, int from, int to) {
        if (to - from == 1) {
            return (String) conditions.get(from);
        }
        int middle = (from + to) >>> 1;
        return "(" + buildOrClause(conditions, from, middle) + " OR " + buildOrClause(conditions, middle, to) + ")";
    }
}
