/*
 * Monitors whether a fixed notification-listener component in another package has listener access
 * and is enabled, and when it does, schedules a delayed recovery task on the host executor.
 * checkAndRecover is the entry point: it resets backoff state when access is missing, and
 * otherwise opens a new generation once the backoff deadline has passed and passes it to
 * scheduleRecovery. BindingState holds generation, attempts and deadline, which lets
 * scheduleRecovery refuse generations that are no longer current. close marks the watchdog closed,
 * cancels the pending task and unregisters the receiver and observer if their flags say they were
 * registered.
 */
package unnamed;

import android.provider.Settings;
import android.content.Context;
import android.content.IntentFilter;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class NotificationListenerWatchdog implements AutoCloseable {
    /**
     * Gate read by checkAndRecover; while false, no check or scheduling happens.
     */
    public boolean active;
    /**
     * Volatile because canRun reads it, and close may set it from another thread.
     */
    public volatile boolean closed;
    public final HealthPurifier host;
    public final ComponentName listenerComponent;
    public boolean observerRegistered;
    public boolean paused;
    public boolean receiverRegistered;
    public boolean recheckPending;
    public final AtomicLong counter;
    public final BindingState backoff;
    public final WatchLinkReceiver receiver;
    public final SettingsObserver2 observer;
    /**
     * Holds at most one scheduled recovery; it is replaced by scheduleRecovery and cleared by
     * cancelPending.
     */
    public volatile ScheduledFuture pendingTask;

    public NotificationListenerWatchdog(HealthPurifier host) {
        BindingState bindingState = new BindingState();
        // The target starts as a weak reference to null, so readers never see a null reference
        // object.
        bindingState.listenerRef = new WeakReference<>(null);
        this.backoff = bindingState;
        this.listenerComponent = new ComponentName("com.huawei.health", "com.huawei.bone.ui.setting.NotificationPushListener");
        this.counter = new AtomicLong();
        this.receiver = new WatchLinkReceiver(this, (byte) 7);
        this.host = host;
        this.observer = new SettingsObserver2(this, host.handler, (byte) 2);
    }

    public final boolean isAccessEnabled() {
        try {
            // Access requires both listener permission and an enabled component; the checks below
            // follow that order.
            NotificationManager notificationManager = this.host.context.getSystemService(NotificationManager.class);
            if (notificationManager == null || !notificationManager.isNotificationListenerAccessGranted(this.listenerComponent)) {
                return false;
            }
            PackageManager packageManager = this.host.context.getPackageManager();
            int componentEnabledSetting = packageManager.getComponentEnabledSetting(this.listenerComponent);
            // 1 is COMPONENT_ENABLED_STATE_ENABLED. For 0, the default state, the manifest's
            // enabled flag decides, and MATCH_DISABLED_COMPONENTS lets getServiceInfo find the
            // service even if it is disabled. Every other state returns false.
            if (componentEnabledSetting == 1) {
                return true;
            }
            return componentEnabledSetting == 0 && packageManager.getServiceInfo(this.listenerComponent, PackageManager.MATCH_DISABLED_COMPONENTS).enabled;
        } catch (RuntimeException | PackageManager.NameNotFoundException e) {
            // A missing package or a system-service error is logged and treated as "not enabled".
            this.host.logFailure("NOTIFICATION_RECOVERY_ACCESS", e);
            return false;
        }
    }

    public final void cancelPending() {
        // Swapping to null before cancelling means each future is cancelled once; cancel(false)
        // lets an already running task finish.
        ScheduledFuture scheduledFuture = this.pendingTask;
        this.pendingTask = null;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
    }

    /** Ends the running recovery generation and its pending attempt (the listener connected). */
    public final void cancelRecovery() {
        this.backoff.invalidate();
        cancelPending();
    }

    /** A connection is worth a log line when it follows a rebind attempt of the watchdog. */
    public final boolean shouldReport() {
        return !this.closed && this.backoff.attempts > 0;
    }

    public final void checkAndRecover() {
        if (this.active && canRun()) {
            boolean accessEnabled = isAccessEnabled();
            BindingState bindingState = this.backoff;
            if (!accessEnabled) {
                // Losing access clears released and zeroes the deadline, so a later grant can
                // start a new generation right away.
                bindingState.released = false;
                bindingState.deadline = 0L;
                bindingState.invalidate();
                cancelPending();
                return;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Stays −1 unless a new generation starts; the check below schedules only for
            // non-negative values.
            long generation;
            // start a new recovery generation once the backoff deadline has passed
            if (!bindingState.released && !bindingState.scheduled && elapsedRealtime >= bindingState.deadline) {
                // Setting scheduled blocks further generations until it is cleared; attempts and
                // confirmed restart for each generation.
                bindingState.scheduled = true;
                bindingState.attempts = 0;
                bindingState.confirmed = false;
                generation = bindingState.generation + 1L;
                bindingState.generation = generation;
            } else {
                generation = -1L;
            }
            if (generation >= 0L) {
                // The old task is cancelled first so two recoveries never overlap; the new one
                // runs after 1000 ms.
                cancelPending();
                this.recheckPending = false;
                scheduleRecovery(generation, 1000L);
            }
        }
    }

    @Override
    public final void close() {
        // closed is set before teardown so that canRun returns false for any task racing with
        // close.
        this.closed = true;
        cancelPending();
        // Unregister failures are swallowed so teardown always reaches the observer step.
        if (this.receiverRegistered) {
            try {
                this.host.context.unregisterReceiver(this.receiver);
            } catch (RuntimeException ignored) {
            }
        }
        if (this.observerRegistered) {
            try {
                this.host.context.getContentResolver().unregisterContentObserver(this.observer);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public final boolean canRun() {
        return !this.closed && this.host.canRun(new BooleanCheck(this, (byte) 5));
    }

    public final void scheduleRecovery(long generation, long delayMillis) {
        // Re-checked at scheduling time, so a superseded generation or a closed watchdog schedules
        // nothing.
        if (canRun() && this.backoff.isCurrent(generation)) {
            this.pendingTask = this.host.executor.schedule(new DeferredAction(this, generation, (byte) 1), delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Starts listening (recovery on): the CHECK_NOTIFICATION_LISTENER request and the secure
     * setting that lists the granted notification listeners; each leads to checkAndRecover on
     * the worker thread. A failed registration is logged and leaves its flag false.
     */
    public final void register() {
        if (this.closed || this.host.context == null) {
            return;
        }
        if (!this.receiverRegistered) {
            try {
                this.host.context.registerReceiver(this.receiver,
                        new IntentFilter("com.huawei.health.watchlink.CHECK_NOTIFICATION_LISTENER"),
                        Context.RECEIVER_NOT_EXPORTED);
                this.receiverRegistered = true;
            } catch (RuntimeException e) {
                this.host.logFailure("NOTIFICATION_RECOVERY_RECEIVER", e);
            }
        }
        if (!this.observerRegistered) {
            try {
                this.host.context.getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor("enabled_notification_listeners"), false, this.observer);
                this.observerRegistered = true;
            } catch (RuntimeException e) {
                this.host.logFailure("NOTIFICATION_RECOVERY_OBSERVER", e);
            }
        }
    }

    /** Stops listening (recovery off); register can start it again. */
    public final void unregister() {
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            try {
                this.host.context.unregisterReceiver(this.receiver);
            } catch (RuntimeException ignored) {
            }
        }
        if (this.observerRegistered) {
            this.observerRegistered = false;
            try {
                this.host.context.getContentResolver().unregisterContentObserver(this.observer);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
