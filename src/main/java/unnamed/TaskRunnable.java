/*
 * Holds one of five deferred jobs and runs it when posted, choosing by kind what the target, code
 * and payload mean. Kinds 0 and 1 handle a cooperative broadcast for DailyReminderReceiver. They
 * check that the sending uid has the health package, and they accept a DAILY_STATUS only when it
 * is fresh and matches the active session. A match updates the session flags, stored prefs and
 * delivery state, while DAILY_HEALTH_READY restarts delivery; kind 0 works on a calendar
 * SyncSession and kind 1 on a clock Session. Kind 2 reports a failed intent-sender launch as a
 * cancelled result, kind 3 writes an int to remote prefs, and any other kind forwards a card
 * removal.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Every field is final and set once by the constructor, so a task posted to another thread sees a
 * fixed kind, target, code and payload.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run; 0 to 3 have their own branches and every other byte value,
     * negatives included, falls to the card-removal default.
     */
    public final byte kind;
    /**
     * A DailyReminderReceiver, ActivityLauncher, preference key or LiveCardManager depending on
     * kind; run casts it without checking, so a kind that does not match its target throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Sending uid for kinds 0 and 1, request code for kind 2, value to store for kind 3 and card
     * code for the default branch.
     */
    public final int code;
    /**
     * The broadcast Intent for kinds 0 and 1, a SendIntentException for kind 2, a result Consumer
     * for kind 3 and a card id String otherwise.
     */
    public final Object payload;

    /**
     * The arguments put code before target, which is not the order the fields are declared in.
     */
    public TaskRunnable(byte kind, int code, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DailyReminderReceiver dailyReminderReceiver = (DailyReminderReceiver) target;
                int uid = code;
                Intent intent = (Intent) payload;
                // The intent is acted on only when WatchLinkUtils confirms the health package for
                // the sending uid; otherwise the branch returns without doing anything.
                if (WatchLinkUtils.isPackageInstalledForUid(dailyReminderReceiver.context, SystemAppPackage.HEALTH, uid, "com.huawei.health")) {
                    if ("io.github.exampledev.watchlink.cooperative.DAILY_STATUS".equals(intent.getAction())) {
                        String statusKind = intent.getStringExtra("kind");
                        long at = intent.getLongExtra("at", 0L);
                        // A missing elapsed extra reads as -1, which fails the elapsed >= 0 test
                        // below, so a message without it is always ignored.
                        long elapsed = intent.getLongExtra("elapsed", -1L);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Both local clocks are sampled here so that TimeWindows.isRecent can judge the
                        // sender's wall and elapsed stamps against them within 8000 ms.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        String run = intent.getStringExtra("run");
                        int reminderId = intent.getIntExtra("reminder", 0);
                        String dispatchMode = intent.getStringExtra("dispatchMode");
                        String actionSource = intent.getStringExtra("actionSource");
                        if (statusKind != null) {
                            int defaultIndex = DailyReminderReceiver.DEFAULT_INDEX;
                            // Messages that isRecent rejects against the 8000 ms bound are dropped
                            // before any state is touched.
                            if (elapsed >= 0 && TimeWindows.isRecent(at, elapsed, 8000L, currentTimeMillis, elapsedRealtime)) {
                                // True only when both the run id and the reminder id equal the
                                // last real run kept in prefs; a missing lastRealId reads as -1,
                                // so it can match only a reminder extra of -1.
                                boolean isLastReal = run != null && run.equals(dailyReminderReceiver.prefs.getString("lastRealRun", "")) && reminderId == dailyReminderReceiver.prefs.getInt("lastRealId", -1);
                                // This write does not end handling: CLOSE_OUTBOUND still reaches
                                // the session switch below, because the else excludes only
                                // ACTION_DUAL_CONFIRMED.
                                if ("CLOSE_OUTBOUND".equals(statusKind) && isLastReal) {
                                    dailyReminderReceiver.prefs.edit().putString("close", "OUTBOUND").apply();
                                }
                                // A dual confirmation for the last real run only records the
                                // combined action source and leaves the session alone; an
                                // unmatched one reaches the switch and hits default.
                                if ("ACTION_DUAL_CONFIRMED".equals(statusKind) && isLastReal) {
                                    dailyReminderReceiver.prefs.edit().putString("actionSource", "SDK_AND_INTENT").apply();
                                } else {
                                    SyncSession syncSession = (SyncSession) dailyReminderReceiver.activeSession;
                                    // The status must belong to the active session: the same run
                                    // id, priority equal to the reminder extra, and an elapsed
                                    // stamp not earlier than the session's endTime.
                                    if (syncSession != null && syncSession.sessionId.equals(run) && syncSession.priority == reminderId && elapsed >= syncSession.elapsedTime) {
                                        switch (statusKind) {
                                            case "CLOSE_OUTBOUND":
                                                // Marks the session synced, then ends it through
                                                // endCalendarSession with false.
                                                syncSession.synced = true;
                                                dailyReminderReceiver.endCalendarSession(syncSession, false);
                                                return;
                                            case "OUTBOUND":
                                                // Setting cancelled here later stops SENT from
                                                // overwriting delivery and stops SERVICE_RECEIVED
                                                // from calling setDelivery.
                                                syncSession.paused = true;
                                                syncSession.cancelled = true;
                                                dailyReminderReceiver.setDelivery(statusKind);
                                                Logger.log("DAILY_CALENDAR_HEALTH_OUTBOUND", Log.INFO);
                                                return;
                                            case "SENT":
                                            case "SENT_DIRECT":
                                                syncSession.paused = true;
                                                SharedPreferences.Editor edit = dailyReminderReceiver.prefs.edit();
                                                // Delivery is overwritten only while the session is
                                                // neither cancelled nor finished, so a late SENT
                                                // cannot replace OUTBOUND or SERVICE_RECEIVED;
                                                // dispatchMode is stored either way, and both go out
                                                // in one apply.
                                                if (!syncSession.cancelled && !syncSession.finished) {
                                                    edit.putString("delivery", statusKind);
                                                }
                                                if (dispatchMode != null && !dispatchMode.isEmpty()) {
                                                    edit.putString("dispatchMode", dispatchMode);
                                                }
                                                edit.apply();
                                                return;
                                            case "SERVICE_RECEIVED":
                                                syncSession.paused = true;
                                                // finished keeps a later SENT from replacing this
                                                // delivery state.
                                                syncSession.finished = true;
                                                if (!syncSession.cancelled) {
                                                    dailyReminderReceiver.setDelivery(statusKind);
                                                    return;
                                                }
                                                return;
                                            case "FAILED":
                                            case "BUSY":
                                            case "DISABLED":
                                            case "UNAVAILABLE":
                                            case "DENIED":
                                            case "WATCH_UNAVAILABLE":
                                            case "BACKGROUND_RESTRICTED":
                                                // These statuses are final for the calendar session:
                                                // each is recorded, logged and then ends the session
                                                // whatever its flags.
                                                syncSession.paused = true;
                                                dailyReminderReceiver.setDelivery(statusKind);
                                                Logger.log("DAILY_CALENDAR_STATUS result=".concat(statusKind), Log.INFO);
                                                dailyReminderReceiver.endCalendarSession(syncSession, false);
                                                return;
                                            case "DISMISS":
                                            case "SNOOZE":
                                                // A user action is taken at most once per session:
                                                // the session must already be paused, cancelled or
                                                // finished and not yet dirty, calendar reminders
                                                // must be on, and the host must still be showing the
                                                // session's source.
                                                if ((syncSession.cancelled || syncSession.finished || syncSession.paused) && !syncSession.dirty && dailyReminderReceiver.settings.getBoolean("calendar_reminder_enabled") && ((ForceAlertController) dailyReminderReceiver.host).isCurrentShow(syncSession.source)) {
                                                    // dirty is set before the controller checks, so even
                                                    // an action that ends up REJECTED blocks a second
                                                    // DISMISS or SNOOZE for this session.
                                                    syncSession.dirty = true;
                                                    SharedPreferences.Editor putString = dailyReminderReceiver.prefs.edit().putString("action", statusKind);
                                                    if (actionSource != null && !actionSource.isEmpty()) {
                                                        putString.putString("actionSource", actionSource);
                                                    }
                                                    putString.apply();
                                                    ForceAlertController controller = (ForceAlertController) dailyReminderReceiver.host;
                                                    String sessionId = syncSession.sessionId;
                                                    int priority = syncSession.priority;
                                                    // The action runs only while the controller is not
                                                    // stopped, force alerts are enabled and its hook is
                                                    // installed; otherwise it is reported as REJECTED.
                                                    if (!controller.closed.get() && controller.config.actionContractVerified && controller.supported) {
                                                        boolean snooze = "SNOOZE".equals(statusKind);
                                                        if (!snooze && !"DISMISS".equals(statusKind)) {
                                                            controller.reportAction(sessionId, statusKind, "REJECTED");
                                                            return;
                                                        }
                                                        // The work is posted to the controller's handler
                                                        // together with both sender stamps and the snooze
                                                        // flag, so it runs on that handler's thread instead
                                                        // of this one.
                                                        controller.mainHandler.post(new UserActionRunnable(controller, syncSession.source, sessionId, priority, at, elapsed, statusKind, snooze));
                                                        return;
                                                    }
                                                    controller.reportAction(sessionId, statusKind, "REJECTED");
                                                    return;
                                                }
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                }
                            }
                        }
                    } else if ("io.github.exampledev.watchlink.cooperative.DAILY_HEALTH_READY".equals(intent.getAction())) {
                        // On DAILY_HEALTH_READY the calendar open is resent only for an active,
                        // unpaused session that shouldRemindCalendar still accepts.
                        SyncSession readySession = (SyncSession) dailyReminderReceiver.activeSession;
                        if (readySession == null || readySession.paused || !dailyReminderReceiver.shouldRemindCalendar(readySession)) {
                            return;
                        }
                        dailyReminderReceiver.sendCalendarOpen(readySession);
                        return;
                    }
                }
                return;
            }
            case 1: {
                DailyReminderReceiver dailyReminderReceiver = (DailyReminderReceiver) target;
                int uid = code;
                Intent intent = (Intent) payload;
                if (WatchLinkUtils.isPackageInstalledForUid(dailyReminderReceiver.context, SystemAppPackage.HEALTH, uid, "com.huawei.health")) {
                    if ("io.github.exampledev.watchlink.cooperative.DAILY_STATUS".equals(intent.getAction())) {
                        // Timer reminders are skipped by this clock branch before any other extra
                        // is read.
                        if ("TIMER".equals(intent.getStringExtra("reminderKind"))) {
                            return;
                        }
                        String statusKind = intent.getStringExtra("kind");
                        long at = intent.getLongExtra("at", 0L);
                        long elapsed = intent.getLongExtra("elapsed", -1L);
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        String run = intent.getStringExtra("run");
                        int reminderId = intent.getIntExtra("reminder", 0);
                        String dispatchMode = intent.getStringExtra("dispatchMode");
                        String actionSource = intent.getStringExtra("actionSource");
                        // This is the same freshness gate as in kind 0, with the null check and
                        // the elapsed check joined into one condition.
                        if (statusKind != null && elapsed >= 0 && TimeWindows.isRecent(at, elapsed, 8000L, currentTimeMillis, elapsedRealtime)) {
                            // Has the same meaning as isLastReal in kind 0: the run id and the
                            // reminder id must both equal the stored last real run.
                            boolean isLastReal = run != null && run.equals(dailyReminderReceiver.prefs.getString("lastRealRun", "")) && reminderId == dailyReminderReceiver.prefs.getInt("lastRealId", -1);
                            if ("CLOSE_OUTBOUND".equals(statusKind) && isLastReal) {
                                dailyReminderReceiver.prefs.edit().putString("close", "OUTBOUND").apply();
                            }
                            if ("ACTION_DUAL_CONFIRMED".equals(statusKind) && isLastReal) {
                                dailyReminderReceiver.prefs.edit().putString("actionSource", "SDK_AND_INTENT").apply();
                            } else {
                                Session session = (Session) dailyReminderReceiver.activeSession;
                                // Matches against the active clock session on the run id, the
                                // priority and a stamp not earlier than endTime.
                                if (session != null && session.sessionId.equals(run) && session.priority == reminderId && elapsed >= session.elapsedTime) {
                                    switch (statusKind) {
                                        case "CLOSE_OUTBOUND":
                                            // For the clock session an outbound close sets resumed
                                            // before the session is ended.
                                            session.resumed = true;
                                            dailyReminderReceiver.endSession(session, false);
                                            return;
                                        case "OUTBOUND":
                                            // OUTBOUND marks the session started and paused and
                                            // flags its bounds handled. It also removes the
                                            // listener callback from the main handler, so that
                                            // pending work does not fire afterwards.
                                            session.started = true;
                                            session.paused = true;
                                            session.bounds.handled = true;
                                            OwnedTask surface = session.listener;
                                            if (surface != null) {
                                                dailyReminderReceiver.mainHandler.removeCallbacks(surface);
                                            }
                                            dailyReminderReceiver.setDelivery(statusKind);
                                            Logger.log("DAILY_CLOCK_HEALTH_OUTBOUND", Log.INFO);
                                            return;
                                        case "SENT":
                                        case "DISPATCH_UNCONFIRMED":
                                        case "SENT_DIRECT":
                                            // The SENT variants always mark the session started,
                                            // but they write delivery only while it is not paused,
                                            // stopped or finished.
                                            session.started = true;
                                            SharedPreferences.Editor edit = dailyReminderReceiver.prefs.edit();
                                            if (!session.paused && !session.stopped && !session.finished) {
                                                edit.putString("delivery", statusKind);
                                            }
                                            if (dispatchMode != null && !dispatchMode.isEmpty()) {
                                                edit.putString("dispatchMode", dispatchMode);
                                            }
                                            edit.apply();
                                            return;
                                        case "SERVICE_RECEIVED":
                                            session.started = true;
                                            // stopped keeps a later SENT or failure status from
                                            // overwriting this delivery.
                                            session.stopped = true;
                                            if (!session.paused && !session.finished) {
                                                dailyReminderReceiver.setDelivery(statusKind);
                                                return;
                                            }
                                            return;
                                        case "FAILED":
                                        case "BUSY":
                                        case "WATCH_UNAVAILABLE":
                                        case "BACKGROUND_RESTRICTED":
                                            // These statuses only record delivery and log, and
                                            // only while no outcome is set yet; unlike the next
                                            // group, they leave the session open.
                                            if (session.paused || session.stopped || session.finished) {
                                                return;
                                            }
                                            dailyReminderReceiver.setDelivery(statusKind);
                                            Logger.log("DAILY_CLOCK_STATUS result=".concat(statusKind), Log.INFO);
                                            return;
                                        case "ENDED":
                                        case "DISABLED":
                                        case "UNAVAILABLE":
                                        case "DENIED":
                                            // These statuses always record delivery, log and end
                                            // the session, whatever flags it already has.
                                            session.started = true;
                                            dailyReminderReceiver.setDelivery(statusKind);
                                            Logger.log("DAILY_CLOCK_STATUS result=".concat(statusKind), Log.INFO);
                                            dailyReminderReceiver.endSession(session, false);
                                            return;
                                        case "DISMISS":
                                        case "SNOOZE":
                                            // A user action needs the session to have progressed
                                            // (paused, stopped or started), exact mode to be on,
                                            // and no earlier action marked by closed.
                                            if (!session.paused && !session.stopped && !session.started) {
                                                return;
                                            }
                                            if (!dailyReminderReceiver.exactMode || session.closed) {
                                                return;
                                            }
                                            PhoneOccurrence phoneOccurrence = session.descriptor;
                                            // DISMISS is accepted for any ringing occurrence, but
                                            // SNOOZE only when primaryCode is positive. Daily
                                            // reminders must be enabled, and the receiver must
                                            // report that it is ringing for this descriptor. For
                                            // example, a SNOOZE with primaryCode 0 is dropped and
                                            // closed stays false.
                                            if (phoneOccurrence.ring && (("DISMISS".equals(statusKind) || ("SNOOZE".equals(statusKind) && phoneOccurrence.primaryCode > 0)) && dailyReminderReceiver.settings.getBoolean("daily_reminder_enabled") && dailyReminderReceiver.isRingingFor(session.descriptor))) {
                                                // closed is set before dispatch, so a rejected or
                                                // failed action still prevents another one for this
                                                // session.
                                                session.closed = true;
                                                SharedPreferences.Editor putString = dailyReminderReceiver.prefs.edit().putString("action", statusKind);
                                                if (actionSource != null && !actionSource.isEmpty()) {
                                                    putString.putString("actionSource", actionSource);
                                                }
                                                putString.apply();
                                                ClockHookInstaller installer = (ClockHookInstaller) dailyReminderReceiver.host;
                                                Context context = dailyReminderReceiver.context;
                                                // The action carries the run id, the occurrence
                                                // digest, the status and both stamps; the tracker's
                                                // duplicate check relies on its equality.
                                                ClockAlarmAction action = new ClockAlarmAction(session.sessionId, session.descriptor.digest, statusKind, at, elapsed);
                                                ClockBinding binding = installer.binding;
                                                try {
                                                    if (binding != null) {
                                                        ClockActionTracker tracker = binding.tracker;
                                                        boolean alreadyRunning;
                                                        // If the tracker already holds an equal action, this
                                                        // duplicate is dropped silently and no report is
                                                        // sent.
                                                        synchronized (tracker) {
                                                            alreadyRunning = action.equals(tracker.action);
                                                        }
                                                        if (alreadyRunning) {
                                                            return;
                                                        }
                                                    }
                                                    // Dispatch needs the installer to be ready, a valid
                                                    // action, a binding that is still the current one
                                                    // with a service and a pending alarm, and an action
                                                    // occurrence equal to the pending one.
                                                    if (installer.ready && ClockHookInstaller.isValid(action) && binding != null && binding == installer.binding
                                                            && binding.service != null && binding.pending != null
                                                            && binding.pending.connection != null && action.digest.equals(binding.pending.connection.digest)) {
                                                        // A changed alarm schedule rejects the action before
                                                        // anything is saved.
                                                        if (!installer.cache.isAlarmValid(context, binding.alarm)) {
                                                            Logger.log("CLOCK_ACTION_SCHEDULE_CHANGED", Log.INFO);
                                                            installer.report(action, "REJECTED");
                                                            return;
                                                        }
                                                        SharedPreferences actionPrefs = context.getSharedPreferences("io.github.exampledev.watchlink.clock_action_v1", 0);
                                                        // The same occurrence was already handled once
                                                        if (action.digest.equals(actionPrefs.getString("occurrence", ""))) {
                                                            // An occurrence already in prefs is reported as
                                                            // UNCERTAIN instead of being run again.
                                                            installer.report(action, "UNCERTAIN");
                                                            return;
                                                        }
                                                        // When tryBegin returns false the action is
                                                        // rejected, and no occurrence is recorded.
                                                        if (!binding.tracker.tryBegin(action)) {
                                                            installer.report(action, "REJECTED");
                                                            return;
                                                        }
                                                        // The occurrence is written with a synchronous
                                                        // commit before the post; if the write fails, the
                                                        // begun action is closed through finish as REJECTED.
                                                        if (!actionPrefs.edit().putString("occurrence", action.digest).commit()) {
                                                            installer.finish(binding.tracker, "REJECTED");
                                                            return;
                                                        }
                                                        // If the handler refuses the post, the action is
                                                        // finished as REJECTED even though its occurrence is
                                                        // already saved, so a retry for it will read
                                                        // UNCERTAIN.
                                                        if (!installer.handler.post(new ClockActionDispatch(installer, context, action, binding))) {
                                                            installer.finish(binding.tracker, "REJECTED");
                                                        }
                                                        return;
                                                    }
                                                    Logger.log("CLOCK_ACTION_BINDING_UNAVAILABLE", Log.INFO);
                                                    // Reached whenever any dispatch precondition above
                                                    // fails.
                                                    installer.report(action, "REJECTED");
                                                } catch (Exception | LinkageError e) {
                                                    if (binding != null) {
                                                        ClockActionTracker tracker = binding.tracker;
                                                        boolean alreadyRunning;
                                                        synchronized (tracker) {
                                                            alreadyRunning = action.equals(tracker.action);
                                                        }
                                                        if (alreadyRunning) {
                                                            installer.finish(binding.tracker, "REJECTED");
                                                            return;
                                                        }
                                                    }
                                                    installer.report(action, "REJECTED");
                                                }
                                                return;
                                            }
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            }
                        }
                    } else if ("io.github.exampledev.watchlink.cooperative.DAILY_HEALTH_READY".equals(intent.getAction())) {
                        // In the clock branch, readiness needs only an active session that is not
                        // paused; processSession does the rest.
                        Session readySession = (Session) dailyReminderReceiver.activeSession;
                        if (readySession == null || readySession.paused) {
                            return;
                        }
                        dailyReminderReceiver.processSession(readySession);
                        return;
                    }
                }
                return;
            }
            case 2: {
                ActivityLauncher activityLauncher = (ActivityLauncher) target;
                int requestCode = code;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) payload;
                // Builds the result intent that the AndroidX IntentSenderRequest contract uses to
                // carry a SendIntentException. It is dispatched with result code 0, which is
                // Activity.RESULT_CANCELED.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                intent.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException);
                activityLauncher.dispatchResult(requestCode, 0, intent);
                return;
            }
            case 3: {
                String key = (String) target;
                int value = code;
                Consumer consumer = (Consumer) payload;
                boolean saved = false;
                // Listeners are registered before the service is read, so the field reflects
                // any service they bind.
                HotReloadManager.ensureLoaded();
                IHealthSyncService prefsHolder = HotReloadManager.service;
                if (prefsHolder != null && HotReloadManager.isServiceReady(prefsHolder)) {
                    try {
                        // The value and an updated_at wall-clock stamp go out in one synchronous
                        // commit; saved stays false if there is no service, no remote prefs, or
                        // the commit fails or throws.
                        saved = prefsHolder.getPreferences().edit().putInt(key, value).putLong("updated_at", System.currentTimeMillis()).commit();
                        if (saved) {
                            HotReloadManager.prefsLoaded = true;
                            // After a successful commit, the cached remote prefs are merged with a
                            // one-entry map for the key and the new state is published.
                            HotReloadManager.remotePrefs = HotReloadManager.remotePrefs.merge(CollectionFactory.singletonIntegerMap(value, key));
                            Logger.log("REMOTE_PREFS_SAVED", Log.INFO);
                            HotReloadManager.publishState();
                        }
                    } catch (RuntimeException e) {
                        Logger.error("REMOTE_PREFS_WRITE_FAILED", e);
                    }
                }
                // The consumer is always answered on the main thread, receiving true only when the
                // commit succeeded.
                new Handler(Looper.getMainLooper()).post(new ImageSaveResult(consumer, saved, (byte) 2));
                return;
            }
            default: {
                LiveCardManager liveCardManager = (LiveCardManager) target;
                int cardCode = code;
                // The payload is cast to a String card id, so any other payload type throws here.
                liveCardManager.onCardRemoved((String) payload, cardCode);
                return;
            }
        }
    }
}
