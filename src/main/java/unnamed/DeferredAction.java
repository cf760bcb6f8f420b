/*
 * A task run later for one owner, with one long value, its work chosen by kind.
 * Kind 1 (NotificationListenerWatchdog, recovery generation): one recovery attempt for the health
 * app's notification listener. While the generation is current and access is still granted, the
 * system is asked to rebind the listener; up to three attempts follow each other at growing
 * delays, then the generation ends and a new one may start only after a backoff that doubles with
 * each failed generation (one minute up to an hour). A confirmed connection ends the generation
 * at once.
 * Kind 2 (BackgroundWorkScheduler, delay in ms): the host asked for its login token to be
 * refreshed after this delay; it is kept as the host's own interval, which the token reschedule
 * gives back when throttling ends.
 * Kind 4 (WorkPauseManager, elapsed nanos when the check was asked): the background check. While
 * the app is in use, work paused earlier is resumed; once nothing runs, and releases are on, a
 * background release is queued.
 * Kind 5 (the bound libxposed service, scope round token): the two-minute timeout of a scope
 * request round; every scope still unanswered counts as refused.
 */
package unnamed;

import android.os.SystemClock;
import android.service.notification.NotificationListenerService;

import java.util.ArrayList;

public final class DeferredAction implements Runnable {
    public final byte kind;
    public final Object owner;
    public final long value;

    public DeferredAction(Object owner, long value, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                NotificationListenerWatchdog watchdog = (NotificationListenerWatchdog) owner;
                long generation = value;
                BindingState state = watchdog.backoff;
                if (!watchdog.canRun() || !state.isCurrent(generation)) {
                    return;
                }
                if (state.confirmed || !watchdog.isAccessEnabled()) {
                    state.released = state.confirmed;
                    state.invalidate();
                    return;
                }
                state.attempts++;
                try {
                    NotificationListenerService.requestRebind(watchdog.listenerComponent);
                    watchdog.host.logEvent("NOTIFICATION_RECOVERY_REBIND attempt=" + state.attempts);
                } catch (RuntimeException e) {
                    watchdog.host.logFailure("NOTIFICATION_RECOVERY_REBIND", e);
                }
                if (state.attempts < 3) {
                    // 5 s, then 10 s before the next attempt of the same generation.
                    watchdog.scheduleRecovery(generation, 5000L * state.attempts);
                } else {
                    // Each failed generation doubles the wait before the next: 1 minute up to 1 hour.
                    state.backoffMillis = Math.min(3_600_000L, Math.max(60_000L, state.backoffMillis * 2L));
                    state.deadline = SystemClock.elapsedRealtime() + state.backoffMillis;
                    state.invalidate();
                }
                return;
            }
            case 2: {
                BackgroundWorkScheduler scheduler = (BackgroundWorkScheduler) owner;
                HealthPurifier host = scheduler.host;
                if (!host.closed && host.sharedPrefs != null) {
                    host.sharedPrefs.edit().putLong("token_native_delay", value).apply();
                }
                return;
            }
            case 4: {
                WorkPauseManager pause = (WorkPauseManager) owner;
                HealthPurifier host = pause.host;
                pause.blocked = false;
                if (host.closed || pause.closed) {
                    return;
                }
                if (host.hasActiveWork()) {
                    if (pause.paused) {
                        synchronized (pause.stateLock) {
                            pause.writePauseState(value, false);
                        }
                    }
                    return;
                }
                BackgroundReleaseQueue queue = host.processGuard;
                BackgroundMonitor monitor = host.lifecycle;
                if (host.settings.releaseOnTaskRemoved && queue != null && monitor != null) {
                    queue.runInBackground(new BooleanCheck(monitor, (byte) 2), "background", () -> { });
                }
                return;
            }
            case 5: {
                IHealthSyncService service = (IHealthSyncService) owner;
                long token = value;
                if (token != HotReloadManager.connectionToken) {
                    return;
                }
                ArrayList<String> unanswered;
                synchronized (HotReloadManager.pendingScopeNames) {
                    unanswered = new ArrayList<>(HotReloadManager.pendingScopeNames);
                }
                for (String scope : unanswered) {
                    HotReloadManager.onScopeRequestResult(service, token, scope, false);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("DeferredAction kind " + kind);
        }
    }
}
