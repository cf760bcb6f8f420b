/*
 * Mode 0 turns a request string into a live-window snapshot. It reads the active notifications
 * from the hook's listener service and sorts each one into a list of timestamped payloads to show
 * or a set of source keys to hide. It then broadcasts both with a completeness flag, and this
 * broadcast happens even when the walk throws. Modes 1 and 2 take a Boolean, and when it is not
 * TRUE they prune the hook's shared pendingKeys set. Mode 1 also makes the scheduler reschedule
 * everything, and mode 2 empties gameKeys.
 */
package unnamed;

import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class LiveWindowConsumer implements Consumer {
    /**
     * 0 runs the snapshot, 1 runs the pending-key cleanup with a reschedule, and any other value
     * drops the game keys.
     */
    public final byte mode;
    public final NotificationDaemonHook target;

    public LiveWindowConsumer(NotificationDaemonHook notificationDaemonHook, byte b) {
        this.mode = b;
        this.target = notificationDaemonHook;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                NotificationDaemonHook notificationDaemonHook = this.target;
                String str = (String) obj;
                // An inactive hook gets no broadcast at all, unlike the failure paths, which still
                // broadcast.
                if (notificationDaemonHook.active) {
                    ArrayList arrayList = new ArrayList();
                    HashSet hashSet = new HashSet();
                    // Only a snapshot whose walk ran to the end is reported as complete
                    boolean snapshotComplete = false;
                    // The outer catch still broadcasts what was gathered and then rethrows
                    // anything that is not a RuntimeException. A RuntimeException is logged by the
                    // inner catch and then reaches the normal broadcast below, so an active call
                    // always sends exactly one snapshot.
                    try {
                        try {
                            Reference reference = notificationDaemonHook.serviceRef;
                            // A missing or cleared service reference counts the same as no
                            // service.
                            NotificationListenerService notificationListenerService = reference == null ? null : (NotificationListenerService) reference.get();
                            if (notificationListenerService == null) {
                                ServiceConnector serviceConnector = notificationDaemonHook.worker;
                                if (serviceConnector != null) {
                                    // With no service, a reconnect is posted to the worker's
                                    // handler and an empty snapshot flagged incomplete is still
                                    // broadcast.
                                    serviceConnector.handler.post(serviceConnector.reconnectTask);
                                }
                            } else {
                                SettingsCache settingsCache = notificationDaemonHook.daemonSession;
                                // A null settings cache or a disabled live_window_enabled flag
                                // also yields an empty, incomplete snapshot.
                                if (settingsCache != null && settingsCache.getFlag("live_window_enabled")) {
                                    ReminderScheduler reminderScheduler = notificationDaemonHook.flusher;
                                    boolean stopped = false;
                                    if (reminderScheduler != null) {
                                        LiveStateTable states = reminderScheduler.states;
                                        // The stopped flag is read while holding the state table's
                                        // monitor.
                                        synchronized (states) {
                                            stopped = states.stopped;
                                        }
                                    }
                                    if (!stopped) {
                                        // One timestamp is taken before the walk, so every payload
                                        // in the snapshot carries the same time.
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        StatusBarNotification[] activeNotifications = notificationListenerService.getActiveNotifications();
                                        if (activeNotifications != null) {
                                            // At most 512 notifications are examined, so a larger
                                            // array is flagged incomplete up front: with 600
                                            // active, the first 512 are walked and the flag stays
                                            // false.
                                            snapshotComplete = activeNotifications.length <= 512;
                                            InterruptionStateMonitor interruptionStateMonitor = notificationDaemonHook.dispatcher;
                                            // Do Not Disturb counts as on if either the service
                                            // reports it or the monitor's zenModeActive is set.
                                            boolean dndActive = NotificationDaemonHook.isDoNotDisturb(notificationListenerService) || (interruptionStateMonitor != null && interruptionStateMonitor.zenModeActive);
                                            boolean breathMode = interruptionStateMonitor != null && interruptionStateMonitor.breathModeEnabled;
                                            for (int i = 0; i < Math.min(activeNotifications.length, 512); i++) {
                                                StatusBarNotification statusBarNotification = activeNotifications[i];
                                                // A null slot in the array leaves a gap, so the
                                                // snapshot is no longer reported as complete.
                                                if (statusBarNotification == null) {
                                                    snapshotComplete = false;
                                                } else {
                                                    LiveWindowPayload buildLiveNotification = notificationDaemonHook.buildLiveNotification(statusBarNotification);
                                                    // A null payload or a game flashback is skipped
                                                    // without affecting completeness.
                                                    if (buildLiveNotification != null && !buildLiveNotification.isGameFlashback()) {
                                                        ReminderScheduler reminderScheduler2 = notificationDaemonHook.flusher;
                                                        if (reminderScheduler2 != null) {
                                                            EntryState stateOf = reminderScheduler2.stateOf(statusBarNotification.getKey());
                                                            // Entries the scheduler marks NATIVE are skipped
                                                            // entirely, and PENDING entries go into the hidden
                                                            // set instead of the list.
                                                            if (stateOf == EntryState.NATIVE) {
                                                                continue;
                                                            } else if (stateOf == EntryState.PENDING) {
                                                                hashSet.add(buildLiveNotification.sourceKey);
                                                                continue;
                                                            }
                                                        }
                                                        // A non-null label from mapFocusModeLabel means the
                                                        // entry's source key is hidden rather than shown.
                                                        // The mute-DND and silent-focus flags, DND state,
                                                        // breath mode, package and category all feed that
                                                        // decision.
                                                        if (WatchLinkUtils2.mapFocusModeLabel(notificationDaemonHook.daemonSession.getFlag("notify_mute_dnd_enabled"), notificationDaemonHook.daemonSession.getFlag("notify_silent_focus_enabled"), false, false, dndActive, breathMode, false, false, statusBarNotification.getPackageName(), statusBarNotification.getNotification().category) != null) {
                                                            hashSet.add(buildLiveNotification.sourceKey);
                                                        } else if (arrayList.size() >= 128) {
                                                            snapshotComplete = false;
                                                            break;
                                                        } else {
                                                            arrayList.add(buildLiveNotification.withTimestamp(elapsedRealtime));
                                                            // Only the first 32 keys are recorded in
                                                            // pendingKeys. Entries beyond that are still shown,
                                                            // but their keys are not tracked.
                                                            if (notificationDaemonHook.pendingKeys.size() < 32) {
                                                                notificationDaemonHook.pendingKeys.add(statusBarNotification.getKey());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            // Entries collected before the failure are still sent, but flagged as
                            // incomplete.
                            snapshotComplete = false;
                            Logger.logError("DAEMON_LIVE_SNAPSHOT", e);
                        }
                    } catch (Throwable th) {
                        SnapshotReply.publishCards(notificationDaemonHook.context, str, arrayList, hashSet, snapshotComplete);
                        throw th;
                    }
                    SnapshotReply.publishCards(notificationDaemonHook.context, str, arrayList, hashSet, snapshotComplete);
                }
                return;
            case 1:
                NotificationDaemonHook notificationDaemonHook2 = this.target;
                // A null Boolean counts as not TRUE, so it triggers the cleanup.
                Boolean bool = (Boolean) obj;
                if (!Boolean.TRUE.equals(bool)) {
                    notificationDaemonHook2.pendingKeys.removeIf(new FilterPredicate(notificationDaemonHook2, (byte) 2));
                    ReminderScheduler reminderScheduler3 = notificationDaemonHook2.flusher;
                    if (reminderScheduler3 != null) {
                        // Rescheduling only happens when a scheduler is present.
                        reminderScheduler3.rescheduleAll();
                        return;
                    }
                    return;
                }
                return;
            default:
                NotificationDaemonHook notificationDaemonHook3 = this.target;
                Boolean bool2 = (Boolean) obj;
                Set set = notificationDaemonHook3.gameKeys;
                if (!Boolean.TRUE.equals(bool2)) {
                    // The game keys leave pendingKeys first and are then cleared, so neither
                    // collection keeps them.
                    notificationDaemonHook3.pendingKeys.removeAll(set);
                    set.clear();
                    return;
                }
                return;
        }
    }
}
