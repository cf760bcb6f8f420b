/*
 * The host side of the reminder protocol in the clock (alarm rings, host ClockHookInstaller)
 * and in the calendar (forced alerts and to-dos, host ForceAlertController). One reminder session
 * is active at a time: opening it sends <APP>.cooperative.DAILY_OPEN to the health app, which
 * rings the watch; ending it sends DAILY_END. The health app answers with DAILY_STATUS (delivery,
 * then the watch's DISMISS or SNOOZE) and DAILY_HEALTH_READY; this receiver hands each answer to
 * TaskRunnable (kind 0 calendar, kind 1 clock) on its executor, where all session work runs. The
 * last session's delivery, dispatch mode, action and result are kept in prefs for the status that
 * the app's control command (CALENDAR_CONTROL_V1 / CLOCK_CONTROL_V2, the ControlCommandReceiver
 * registered here) reads back.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadLocalRandom;

public final class DailyReminderReceiver extends BroadcastReceiver {
    /** The reminder id that a DAILY_STATUS without one reads as. */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Reminder ids carry their kind in the top nibble: calendar 0x4xxxxxxx, clock 0x5xxxxxxx (the
     * countdown's are 0x3xxxxxxx). The recovery tasks (LiveRecoveryTask and DelayedTask kind 3)
     * only end a stored id of their own kind.
     */
    public static final int CALENDAR_ID_BASE = 0x40000000;
    public static final int CLOCK_ID_BASE = 0x50000000;
    /** A session that the health app has not answered in this time ends as HEALTH_UNANSWERED. */
    public static final long UNANSWERED_MS = 15000L;
    /** A calendar alert rings on the watch for at most this long. */
    public static final long CALENDAR_MAX_MS = 600000L;

    public final Context context;
    /** The WatchLink app's uid, the only sender that the control receiver accepts. */
    public final int appUid;
    public final SettingsCache settings;
    /** True when the host's stop and snooze could be verified, so watch actions are carried out. */
    public final boolean exactMode;
    /** Where the host's member names came from (CACHE or DEX_SCAN). */
    public final String label;
    public final ExecutorService executor;
    /** The host: a ForceAlertController (calendar) or a ClockHookInstaller (clock). */
    public final Object host;
    /** True for the calendar, false for the clock. */
    public final boolean calendar;
    /**
     * The last session's state (activeId, lastRun, lastRealRun, lastRealId, lastSource, at,
     * delivery, dispatchMode, action, actionSource, result, close), kept across restarts so that
     * a session left open by a dead process can be ended (the kind 3 recovery tasks).
     */
    public final SharedPreferences prefs;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** A SyncSession (calendar) or a Session (clock); only touched on the executor. */
    public volatile Object activeSession;
    /** The registered ControlCommandReceiver, or null. */
    public volatile Object controlReceiver;

    public DailyReminderReceiver(Context context, int appUid, SettingsCache settings, boolean exactMode, String label, ExecutorService executor, Object host) {
        this.context = context;
        this.appUid = appUid;
        this.settings = settings;
        this.exactMode = exactMode;
        this.label = label;
        this.executor = executor;
        this.host = host;
        this.calendar = host instanceof ForceAlertController;
        this.prefs = context.getSharedPreferences(calendar
                ? "io.github.exampledev.watchlink.calendar_reminder_v1"
                : "io.github.exampledev.watchlink.clock_reminder_v1", Context.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter("io.github.exampledev.watchlink.cooperative.DAILY_STATUS");
        filter.addAction("io.github.exampledev.watchlink.cooperative.DAILY_HEALTH_READY");
        context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        ControlCommandReceiver control = new ControlCommandReceiver(appUid, context, executor,
                new HookDispatcher(this, calendar ? (byte) 1 : (byte) 2), calendar ? (byte) 0 : (byte) 1);
        context.registerReceiver(control, new IntentFilter(calendar
                ? "io.github.exampledev.watchlink.cooperative.CALENDAR_CONTROL_V1"
                : "io.github.exampledev.watchlink.cooperative.CLOCK_CONTROL_V2"), Context.RECEIVER_EXPORTED);
        this.controlReceiver = control;
        // Turning the switch off ends the ringing reminder; a session that a dead process left
        // open is ended first.
        if (calendar) {
            settings.calendarListener = new LiveRecoveryTask(this, (byte) 2);
            runAsync(new LiveRecoveryTask(this, (byte) 3));
        } else {
            settings.clockListener = new DelayedTask(this, (byte) 2);
            runAsync(new DelayedTask(this, (byte) 3));
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (intent == null) {
            return;
        }
        runAsync(new TaskRunnable(calendar ? (byte) 0 : (byte) 1, getSentFromUid(), this, intent));
    }

    public void runAsync(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            Logger.log("DAILY_REMINDER_CLOSED", Log.INFO);
        }
    }

    public void setDelivery(String status) {
        prefs.edit().putString("delivery", status).apply();
    }

    /** A session that ends while the health app has not answered its open yet. */
    public void endedBeforeOpen() {
        if ("SENDING".equals(prefs.getString("delivery", ""))) {
            setDelivery("ENDED_BEFORE_OPEN");
        }
    }

    /** A fresh reminder id of this receiver's kind. */
    public int newReminderId() {
        return (calendar ? CALENDAR_ID_BASE : CLOCK_ID_BASE) | (ThreadLocalRandom.current().nextInt() & 0x0fffffff);
    }

    /** Records a new session as the last real run and clears the previous run's outcome. */
    public void recordOpen(String run, int reminderId, long at, String source) {
        prefs.edit().putInt("activeId", reminderId).putString("lastRun", run)
                .putString("lastRealRun", run).putInt("lastRealId", reminderId)
                .putString("lastSource", source).putLong("at", at).putString("delivery", "SENDING")
                .remove("dispatchMode").remove("action").remove("actionSource").remove("result")
                .remove("close").apply();
    }

    public Intent openIntent(String run, int reminderId, long at, long elapsed, String title, int snoozeMinutes) {
        return TimeWindows.intentFor("io.github.exampledev.watchlink.cooperative.DAILY_OPEN", "com.huawei.health")
                .putExtra("reminderKind", calendar ? "CALENDAR" : "CLOCK")
                .putExtra("run", run)
                .putExtra("reminder", reminderId)
                .putExtra("at", at)
                .putExtra("elapsed", elapsed)
                .putExtra("title", title)
                .putExtra("snoozeMinutes", snoozeMinutes)
                .putExtra("openIdentifier", AppUtils.buildIdentifier(run, reminderId, snoozeMinutes / 5));
    }

    /** Sends DAILY_END for a run; closeWatch asks the health app to close the watch's reminder too. */
    public void sendEndBroadcast(int reminderId, String run, boolean closeWatch) {
        Intent intent = TimeWindows.intentFor("io.github.exampledev.watchlink.cooperative.DAILY_END", "com.huawei.health")
                .putExtra("reminderKind", calendar ? "CALENDAR" : "CLOCK")
                .putExtra("run", run)
                .putExtra("reminder", reminderId)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime())
                .putExtra("closeWatch", closeWatch);
        try {
            TimeWindows.send(context, intent);
        } catch (RuntimeException e) {
            Logger.warn("DAILY_REMINDER_UNAVAILABLE", e);
        }
    }

    // ---- clock ----

    /**
     * The clock host reports an occurrence: a ring opens a session (ending the one before), the
     * end of the ringing occurrence ends its session. Runs on the executor.
     */
    public void onOccurrence(PhoneOccurrence occurrence) {
        Session active = (Session) activeSession;
        if (!occurrence.ring) {
            if (active != null && active.descriptor.digest.equals(occurrence.digest)) {
                endSession(active, true);
            }
            return;
        }
        if (active != null) {
            if (active.descriptor.equals(occurrence)) {
                return;
            }
            endSession(active, true);
        }
        if (!settings.getBoolean("daily_reminder_enabled")) {
            return;
        }
        Session session = new Session(occurrence, "闹钟", newReminderId());
        activeSession = session;
        recordOpen(session.sessionId, session.priority, session.startTime, occurrence.digest);
        processSession(session);
    }

    /**
     * Sends the session's DAILY_OPEN (again after DAILY_HEALTH_READY) and arms its
     * unanswered-check. The watch offers snooze for the occurrence's snooze minutes.
     */
    public void processSession(Session session) {
        if (activeSession != session || session.paused) {
            return;
        }
        try {
            TimeWindows.send(context, openIntent(session.sessionId, session.priority, session.startTime,
                    session.elapsedTime, session.tag, session.snoozeMinutes));
        } catch (RuntimeException e) {
            Logger.warn("DAILY_REMINDER_UNAVAILABLE", e);
        }
        OwnedTask previous = session.listener;
        if (previous != null) {
            mainHandler.removeCallbacks(previous);
        }
        session.listener = new OwnedTask(this, session, (byte) 0);
        mainHandler.postDelayed(session.listener, UNANSWERED_MS);
        Logger.log("DAILY_CLOCK_OPEN", Log.INFO);
    }

    /** Ends the active clock session; closeWatch is false when the health app already ended it. */
    public void endSession(Session session, boolean closeWatch) {
        if (activeSession != session) {
            return;
        }
        activeSession = null;
        OwnedTask listener = session.listener;
        if (listener != null) {
            mainHandler.removeCallbacks(listener);
        }
        endedBeforeOpen();
        sendEndBroadcast(session.priority, session.sessionId, closeWatch);
        prefs.edit().remove("activeId").apply();
        Logger.log("DAILY_CLOCK_END", Log.INFO);
    }

    /** Whether the clock still rings this occurrence (the host's bound alarm). */
    public boolean isRingingFor(PhoneOccurrence occurrence) {
        ClockBinding binding = ((ClockHookInstaller) host).binding;
        return binding != null && occurrence.equals(binding.pending.connection);
    }

    public ClockReminderState readDailyState(String state) {
        Logger.log("DAILY_CLOCK_STATE ".concat(state), Log.INFO);
        return new ClockReminderState(true, settings.getFlag("daily_reminder_enabled"), settings.hasPrimaryPrefs(), exactMode, label,
                prefs.getLong("at", 0L));
    }

    // ---- calendar ----

    /**
     * The calendar shows a forced alert (ActionTask2 kind 0): opens its session unless the same
     * alert (sourceId: kind, event id and 5 s bucket) is already the active one.
     */
    public void startCalendarSession(long at, long elapsed, String sourceId, WorkoutSyncHelper show, String title) {
        SyncSession active = (SyncSession) activeSession;
        if (active != null) {
            if (sourceId.equals(prefs.getString("lastSource", ""))) {
                return;
            }
            endCalendarSession(active, true);
        }
        SyncSession session = new SyncSession(show, title, newReminderId(), at, elapsed);
        if (!shouldRemindCalendar(session)) {
            return;
        }
        activeSession = session;
        recordOpen(session.sessionId, session.priority, at, sourceId);
        sendCalendarOpen(session);
    }

    public boolean shouldRemindCalendar(SyncSession session) {
        return settings.getBoolean("calendar_reminder_enabled") && ((ForceAlertController) host).isCurrentShow(session.source);
    }

    /** Sends the session's DAILY_OPEN and arms its unanswered-check and its end. */
    public void sendCalendarOpen(SyncSession session) {
        try {
            TimeWindows.send(context, openIntent(session.sessionId, session.priority, session.startTime,
                    session.elapsedTime, session.tag, exactMode ? 5 : 0));
        } catch (RuntimeException e) {
            Logger.warn("DAILY_REMINDER_UNAVAILABLE", e);
        }
        mainHandler.postDelayed(new HealthRetryRunnable(this, session, (byte) 0), UNANSWERED_MS);
        mainHandler.postDelayed(new HealthRetryRunnable(this, session, (byte) 1), CALENDAR_MAX_MS);
        Logger.log("DAILY_CALENDAR_OPEN", Log.INFO);
    }

    public void endCalendarSession(SyncSession session, boolean closeWatch) {
        if (activeSession != session) {
            return;
        }
        activeSession = null;
        endedBeforeOpen();
        sendEndBroadcast(session.priority, session.sessionId, closeWatch);
        prefs.edit().remove("activeId").apply();
        Logger.log("DAILY_CALENDAR_END", Log.INFO);
    }

    /** Records the outcome of a watch action on the last real run (TaskRunnable3 kind 1). */
    public void recordAction(String run, String operation, String result) {
        if (run != null && run.equals(prefs.getString("lastRealRun", ""))) {
            prefs.edit().putString("action", operation).putString("result", result).apply();
        }
    }

    public SyncStatus readCalendarState(String state) {
        return new SyncStatus(true, settings.getFlag("calendar_reminder_enabled"), state, settings.hasPrimaryPrefs(),
                exactMode, label, prefs.getLong("at", 0L), prefs.getString("delivery", ""),
                prefs.getString("dispatchMode", ""), prefs.getString("action", ""),
                prefs.getString("actionSource", ""), prefs.getString("result", ""), prefs.getString("close", ""));
    }
}
