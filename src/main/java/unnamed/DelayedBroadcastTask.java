/*
 * Runs deferred work for a broadcast that was taken asynchronously, in one of two shapes chosen by
 * the constructor that built it. Kind 0 checks the caller and a daily-health intent, then hands a
 * keyed event to the receiver's event cache. Kind 1 checks the caller and how fresh the broadcast
 * is, then runs a Wi-Fi query on the hook. Both shapes pack their arguments into the same generic
 * fields, and run casts them back according to kind. Every path ends by finishing the pending
 * result, so the broadcast is released even when a check fails or a call throws.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DelayedBroadcastTask implements Runnable {
    /**
     * These slots change meaning with kind: for kind 0, source is the expected SystemAppPackage
     * and intent is the Intent copy; for kind 1, source is a Context and intent holds the query id
     * string.
     */
    public final Object source;
    public final Object target;
    public final String tag;
    public final Object intent;
    public final String action;
    public final BroadcastReceiver.PendingResult result;
    public final long startTime;
    public final long elapsed;
    public final int code;
    /**
     * Set to 0 by the DailyHealthReceiver constructor and to 1 by the WifiQueryHook constructor;
     * run picks its case from this value.
     */
    public final byte kind;

    public DelayedBroadcastTask(
            DailyHealthReceiver owner,
            SystemAppPackage expected,
            int callerUid,
            String callerPackage,
            Intent copy,
            String intentAction,
            long wallClockBootAt,
            long elapsedBootAt,
            BroadcastReceiver.PendingResult pendingResult
    ) {
        kind = 0;
        this.target = owner;
        this.source = expected;
        this.code = callerUid;
        this.tag = callerPackage;
        this.intent = copy;
        this.action = intentAction;
        this.startTime = wallClockBootAt;
        this.elapsed = elapsedBootAt;
        this.result = pendingResult;
    }

    /**
     * This constructor stores the query id in the intent slot, so case 1 of run casts that slot
     * back to String, not Intent.
     */
    public DelayedBroadcastTask(
            WifiQueryHook owner,
            Context expected,
            int callerUid,
            String callerPackage,
            long wallClockBootAt,
            long elapsedBootAt,
            String intentAction,
            String queryId,
            BroadcastReceiver.PendingResult pendingResult
    ) {
        kind = 1;
        this.target = owner;
        this.source = expected;
        this.code = callerUid;
        this.tag = callerPackage;
        this.startTime = wallClockBootAt;
        this.elapsed = elapsedBootAt;
        this.action = intentAction;
        this.intent = queryId;
        this.result = pendingResult;
    }

    @Override
    public void run() {
        switch (kind) {
        case 0: {
            DailyHealthReceiver receiver = (DailyHealthReceiver) this.target;
            SystemAppPackage expected = (SystemAppPackage) this.source;
            int callerUid = this.code;
            String callerPackage = this.tag;
            Intent sourceIntent = (Intent) this.intent;
            String intentAction = this.action;
            long wallClockAt = this.startTime;
            long elapsedAt = this.elapsed;
            BroadcastReceiver.PendingResult pendingResult = this.result;
            try {
                // Work is skipped when the receiver is no longer registered or the caller uid and
                // package check fails; the finally block still finishes the broadcast.
                if (receiver.registered
                        && WatchLinkUtils.isPackageInstalledForUid(receiver.context, expected, callerUid, callerPackage)) {
                    String runId = sourceIntent.getStringExtra("run");
                    long extraAt = sourceIntent.getLongExtra("at", 0L);
                    // When the extras are absent, at reads as 0 and elapsed reads as -1, and those
                    // defaults go straight into the window check.
                    long extraElapsed = sourceIntent.getLongExtra("elapsed", -1L);
                    boolean dailyEnd = "io.github.exampledev.watchlink.cooperative.DAILY_END".equals(intentAction);
                    // The daily-end action keeps the delivery times; other actions use the times they carry.
                    long at = dailyEnd ? wallClockAt : extraAt;
                    long elapsedTime = dailyEnd ? elapsedAt : extraElapsed;
                    // Both the run token and the chosen times must pass; the 15000 ms window is
                    // the same one that kind 1 uses.
                    if (TimeWindows.isValidToken(runId)
                            && TimeWindows.isWithinWindow(at, elapsedTime, 15000L)) {
                        // The key joins caller package and run id, for example "pkg.a" and "42"
                        // give "pkg.a:42", so equal run ids from different packages stay apart; a
                        // new Intent is built from sourceIntent for the cache entry.
                        receiver.eventCache.dispatch(callerPackage + ":" + runId, new ActivityIntentKey(expected, new Intent(sourceIntent)), at, elapsedTime, dailyEnd);
                    }
                }
            } catch (RuntimeException | LinkageError e) {
                // RuntimeException and LinkageError are both caught, so a failing call is logged
                // instead of escaping the task.
                Logger.logError("DAILY_HEALTH_CONTROL_UNAVAILABLE", e);
            } finally {
                // Each goAsync result must be finished once; doing it in finally covers the skip,
                // success and failure paths.
                pendingResult.finish();
            }
            break;
        }

        case 1: {
            WifiQueryHook hook = (WifiQueryHook) this.target;
            Context context = (Context) this.source;
            int callerUid = this.code;
            String callerPackage = this.tag;
            long wallClockAt = this.startTime;
            long elapsedAt = this.elapsed;
            String intentAction = this.action;
            String queryId = (String) this.intent;
            BroadcastReceiver.PendingResult pendingResult = this.result;
            try {
                // The expected package is fixed to HEALTH here. A released hook, a caller mismatch
                // or a stale timestamp all skip the query without sending a reply.
                if (!hook.released.get()
                        && WatchLinkUtils.isPackageInstalledForUid(context, SystemAppPackage.HEALTH, callerUid, callerPackage)
                        && TimeWindows.isWithinWindow(wallClockAt, elapsedAt, 15000L)) {
                    hook.queryWifi(context, intentAction, queryId);
                }
            } catch (RuntimeException | LinkageError e) {
                Logger.logError("WIFI_1B_QUERY_FAILED", e);
                // Only the failure path sends the UNAVAILABLE reply; a skipped check sends
                // nothing.
                WifiQueryHook.reply(context, intentAction, "UNAVAILABLE", null);
            } finally {
                pendingResult.finish();
            }
            break;
        }
        }

    }
}
