/*
 * Holds one of three deferred actions, chosen by the kind byte, and runs it when posted. Kind 0
 * fires a pending revive countdown alert for a LiveWindowController. Kind 1 may schedule an early
 * plan finish for a PlanCallbackRegistrar. Any other kind records a Wi-Fi acknowledgement on a
 * WifiSyncManager. The generic target, key and tag fields are cast back to each kind's real types
 * inside run, so a caller must pair the kind with matching objects.
 */
package unnamed;

import android.os.SystemClock;

public final class TaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object key;
    public final Object tag;
    public final long time;

    /**
     * Builds the kind 0 action: the controller, entry key and reason fill the generic slots, and
     * the token travels in the time field.
     */
    public TaskRunnable2(LiveWindowController controller, String key, long token, String reason) {
        this.kind = 0;
        this.target = controller;
        this.key = key;
        this.time = token;
        this.tag = reason;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                LiveWindowController controller = (LiveWindowController) this.target;
                String str = (String) this.key;
                long token = this.time;
                String reason = (String) this.tag;
                // Nothing happens once the controller has stopped or the flashback setting is off,
                // even if a revive is still pending.
                if (controller.running && controller.settings.getFlag("game_flashback_enabled")) {
                    controller.reviveFutures.remove(str);
                    ReviveAlert alert = null;
                    CountdownNotifier scheduler = controller.reviveScheduler;
                    long now = SystemClock.elapsedRealtime();
                    int seconds = controller.settings.getReviveLeadSeconds();

                    synchronized (scheduler) {
                        ReviveEntry entry = (ReviveEntry) scheduler.pendingRequests.get(str);
                        // The alert is built only for the entry this action was queued for: a
                        // replaced entry has a different token, and a fired entry is never fired
                        // again.
                        if (entry != null && entry.sequence == token && !entry.alerted) {
                            // Countdown settings are clamped to 0..300; for example 400 becomes
                            // 300. With 1,400 ms left, 1.4 rounds to 1, and Math.max keeps any
                            // countdown that is still running at 1 second or more.
                            int normalizedSeconds = Math.max(0, Math.min(300, seconds));
                            long remainingMs = Math.max(0L, entry.deadline - now);
                            int remainingSeconds = normalizedSeconds <= 0
                                    ? 0
                                    : Math.max(1, (int) Math.round(remainingMs / 1000.0));
                            // The entry is marked fired while the scheduler lock is held, so only
                            // one runner can build its alert.
                            entry.alerted = true;
                            alert = scheduler.buildNotification(entry, remainingSeconds, normalizedSeconds == 0);
                        }
                    }

                    // The alert is dispatched after the lock is released, so the dispatch runs
                    // without holding the scheduler monitor.
                    if (alert != null) {
                        controller.sendReviveAlert(alert, reason, false);
                    }
                }
            }
            case 1 -> {
                PlanCallbackRegistrar registrar = (PlanCallbackRegistrar) this.target;
                Object card = this.key;
                TaskTracker expected = (TaskTracker) this.tag;
                long delayMs = this.time;
                if (!registrar.active) {
                    return;
                }
                // If the loader does not run the callback, the plan check stops there.
                if (!registrar.loader.canRun(new BooleanCheck(registrar, (byte) 6))) {
                    return;
                }
                Object current = registrar.callbacks.get(card);
                // The finish is scheduled only if the card's callback is still the one captured
                // when this action was created; a newer callback cancels it by identity.
                if (current == expected) {
                    registrar.loader.runGuarded("PLAN_EARLY_FINISH", new ServiceStopTask(registrar, expected, delayMs, card));
                }
            }
            default -> {
                WifiSyncManager manager = (WifiSyncManager) this.target;
                String deviceId = (String) this.key;
                AckResult ackResult = (AckResult) this.tag;
                long attemptMs = this.time;
                // A failure while recording the acknowledgement is logged and swallowed, so the
                // posting thread does not see it.
                try {
                    manager.ackTracker.onAck(WifiAckTracker.toDeviceKey(deviceId), ackResult, attemptMs);
                } catch (Exception exception) {
                    Logger.error("WIFI_ACK_TRACKING_FAILED", exception);
                }
            }
        }
    }

    public TaskRunnable2(Object target, Object key, Object tag, long time, byte kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.tag = tag;
        this.time = time;
    }
}
