/*
 * Pauses and restores the automatic and periodic syncs of one account type, and schedules idle
 * checks whose rules depend on which process the host runs in. reschedule() and close() share the
 * periodic and delayed futures and the handler callbacks tagged with this object, all under the
 * instance lock. canSync() gates both reschedule() and scheduleDelayed(). In the widget process,
 * hasWidgetComponents() decides componentsPresent. postIdleCheck() gives up while any widget is
 * placed or a check is pending; otherwise it posts an IdleTrimTask with a snapshot of service
 * state and the last run time.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.PeriodicSync;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

public final class AliveSyncManager implements AutoCloseable {
    /**
     * Owner of the context, handler, executor, settings, prefs and process flags that every method
     * here reads.
     */
    public final HealthPurifier host;
    /**
     * postIdleCheck() passes its current value to IdleTrimTask together with the current uptime.
     */
    public final AtomicLong lastRunMillis = new AtomicLong();
    /**
     * Reset to zero each time reschedule() arms the periodic task in the widget process.
     */
    public final AtomicInteger attemptCount = new AtomicInteger();
    public final AliveActivityCallbacks lifecycleCallbacks;
    public Application application;
    /**
     * Cached result of hasWidgetComponents(), refreshed only by reschedule() in the widget process
     * and read by canSync().
     */
    public boolean componentsPresent;
    public boolean foregroundReady;
    /**
     * Fixed-delay task armed by reschedule(); reschedule() and close() cancel it without
     * interrupting a run in progress.
     */
    public ScheduledFuture periodicTask;
    /**
     * One-shot task from scheduleDelayed(); each new call cancels the previous one, so at most one
     * is outstanding from here.
     */
    public ScheduledFuture delayedTask;
    /**
     * Volatile because postIdleCheck() is not synchronized; any nonzero value makes the
     * widget-process check return early.
     */
    public volatile int pendingCheck;
    /**
     * Widget process only: whether init hooked the widget provider's onReceive (false when the
     * hook failed or the purifier was closed).
     */
    public boolean lifecycleHooked;

    // Backs up and disables the alive account's sync settings, or restores them from the backup.
    public static void handleAliveBackup(HealthPurifier purifier, boolean enabled) {
        // Runs only when the host is open and prefs exist; a restore call (enabled false) also
        // needs a saved backup, so a second restore does nothing.
        if (!purifier.closed && purifier.sharedPrefs != null && (enabled || purifier.sharedPrefs.getBoolean("alive_backup", false))) {
            try {
                AccountManager accountManager = AccountManager.get(purifier.context);
                Account[] accounts = accountManager.getAccountsByType("com.huawei.health.alive.account");
                // Acts only when exactly one such account exists; zero or several accounts leave
                // everything untouched.
                if (accounts.length == 1) {
                    Account account = accounts[0];
                    boolean prev = purifier.sharedPrefs.getBoolean("alive_backup", false);
                    if (enabled) {
                        String serializedPeriods;
                        boolean codeBefore;
                        // The backup is taken only once, so a second disable call keeps the first
                        // snapshot instead of overwriting it with the already-disabled state.
                        if (!prev) {
                            ArrayList<Long> periods = new ArrayList<>();
                            List<PeriodicSync> periodicSyncs = ContentResolver.getPeriodicSyncs(account, "com.huawei.health.aliveProvider");
                            for (PeriodicSync p : periodicSyncs) {
                                // Only syncs registered with empty extras are kept, because they
                                // are re-added later with Bundle.EMPTY.
                                if (p.extras.isEmpty()) periods.add(p.period);
                            }
                            serializedPeriods = (String) periods.stream().map(String::valueOf).collect(Collectors.joining(","));
                            codeBefore = ContentResolver.getSyncAutomatically(account, "com.huawei.health.aliveProvider");
                            // commit() is synchronous, so the disable steps below run only after
                            // the backup has been written; if it fails, nothing is disabled.
                            if (!purifier.sharedPrefs.edit().putString("alive_account", account.name).putBoolean("alive_automatic", codeBefore).putString("alive_periods", serializedPeriods).putBoolean("alive_backup", true).commit()) {
                                purifier.logEvent("FAILED operation=ALIVE_BACKUP");
                                return;
                            }
                        } else if (!account.name.equals(purifier.sharedPrefs.getString("alive_account", null))) return;
                        ContentResolver.setSyncAutomatically(account, "com.huawei.health.aliveProvider", false);
                        ContentResolver.cancelSync(account, "com.huawei.health.aliveProvider");
                        // Removes only the periodic sync with empty extras, which matches what was
                        // saved.
                        ContentResolver.removePeriodicSync(account, "com.huawei.health.aliveProvider", Bundle.EMPTY);
                        purifier.logEvent("ALIVE_SYNC_DISABLED");
                    } else if (prev && account.name.equals(purifier.sharedPrefs.getString("alive_account", null))) {
                        String serializedPeriods = purifier.sharedPrefs.getString("alive_periods", "");
                        // For example "3600,86400" re-adds two periodic syncs with those periods,
                        // while zero or negative entries are skipped; a malformed token throws
                        // NumberFormatException, which the catch below handles before the backup
                        // keys are cleared.
                        if (serializedPeriods != null && !serializedPeriods.isEmpty())
                            for (String periodToken : serializedPeriods.split(",")) {
                                long codeBefore = Long.parseLong(periodToken);
                                if (codeBefore > 0L)
                                    ContentResolver.addPeriodicSync(account, "com.huawei.health.aliveProvider", Bundle.EMPTY, codeBefore);
                            }
                        ContentResolver.setSyncAutomatically(account, "com.huawei.health.aliveProvider", purifier.sharedPrefs.getBoolean("alive_automatic", false));
                        // Backup keys are cleared only after the restore succeeded; apply() writes
                        // them asynchronously.
                        purifier.sharedPrefs.edit().remove("alive_account").remove("alive_automatic").remove("alive_periods").remove("alive_backup").apply();
                        purifier.logEvent("ALIVE_SYNC_RESTORED");
                    }
                }
            } catch (RuntimeException e) {
                // Account and sync calls can throw at runtime; the failure is logged, and a backup
                // not yet cleared stays in prefs for a later restore.
                purifier.logFailure("ALIVE_SYNC", e);
            }
        }
    }

    /**
     * Decides whether this process looks busy and posts an IdleTrimTask on the host handler, using
     * this object as the token so reschedule() and close() can drop it.
     */
    public final void postIdleCheck() {
        if (host.canRun(new BooleanCheck(this, (byte) 4)) && host.application != null) {
            long lastRun;
            // Both timestamps are captured now, before the slower queries below, and are handed to
            // the task.
            long currentTime = SystemClock.uptimeMillis();
            lastRun = lastRunMillis.get();
            if (host.isWidgetProcess) {
                if (pendingCheck != 0) return;
                try {
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(host.context);
                    int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName("com.huawei.health", "com.huawei.health.ui.widget.XiaomiWidgetProvider"));
                    // A null result or any placed widget ends the check; only a widget process
                    // with no widgets continues.
                    if (widgetIds == null) return;
                    if (widgetIds.length != 0) return;
                } catch (RuntimeException e) {
                    host.logFailure("WIDGET_IDLE_QUERY", e);
                    return;
                }
            }
            // Assumed busy unless the service list is complete and shows none of ours running.
            boolean hasRunningService = true;
            boolean found = false;
            List<ActivityManager.RunningServiceInfo> rs = null;
            try {
                ActivityManager am = host.context.getSystemService(ActivityManager.class);
                // At most 128 entries are requested.
                rs = am == null ? null : am.getRunningServices(128);
                if (rs != null) {
                    for (ActivityManager.RunningServiceInfo service : rs)
                        if (service.pid == android.os.Process.myPid() && (service.started || service.foreground || service.clientCount > 0)) {
                            found = true;
                            break;
                        }
                    // A full list of 128 may be truncated, so a miss is trusted only when fewer
                    // came back: 40 entries with no match gives false, while 128 with no match
                    // stays true.
                    if (rs.size() < 128) hasRunningService = found;
                }
            } catch (RuntimeException e) {
                // If the list arrived before the failure, the partial scan result is used.
                if (rs != null) hasRunningService = found;
                host.logFailure("IDLE_SERVICES", e);
            }
            // Posting at the current uptime runs the task as soon as the handler is free.
            host.handler.postAtTime(new IdleTrimTask(this, hasRunningService, currentTime, lastRun), this, SystemClock.uptimeMillis());
        }
    }

    /**
     * Cancels all pending work and, if syncing is allowed and the host is open, arms the
     * fixed-delay task again; call it whenever the inputs to canSync() change.
     */
    public final synchronized void reschedule() {
        ScheduledFuture scheduledFuture = this.periodicTask;
        if (scheduledFuture != null) scheduledFuture.cancel(false);
        this.periodicTask = null;
        this.host.handler.removeCallbacksAndMessages(this);
        scheduledFuture = this.delayedTask;
        if (scheduledFuture != null) scheduledFuture.cancel(false);
        this.delayedTask = null;
        // componentsPresent is refreshed before canSync() reads it.
        if (this.host.isWidgetProcess) this.componentsPresent = hasWidgetComponents();
        if (canSync() && !this.host.closed) {
            // Lifecycle callbacks are registered once, in the main process; application stays
            // non-null until close() unregisters them.
            if (this.host.isMainProcess && application == null && this.host.application != null) {
                application = this.host.application;
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            if (this.host.isWidgetProcess) attemptCount.set(0);
            // The widget process runs its first pass at once and the main process after 120000 ms;
            // both then repeat 120000 ms after each run ends.
            this.periodicTask = this.host.executor.scheduleWithFixedDelay(new SchedulerTask(this, (byte) 1), this.host.isWidgetProcess ? 0L : 120000L, 120000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The main process needs releaseMain; the widget process needs foreground readiness, a
     * widget-only component layout and releaseMain. Any other process always gets false.
     */
    public final boolean canSync() {
        return this.host.isMainProcess && this.host.settings.releaseMain
                || this.host.isWidgetProcess && this.foregroundReady && this.componentsPresent && this.host.settings.releaseMain;
    }

    @Override
    public final synchronized void close() {
        ScheduledFuture scheduledFuture = this.periodicTask;
        if (scheduledFuture != null) scheduledFuture.cancel(false);
        scheduledFuture = this.delayedTask;
        if (scheduledFuture != null) scheduledFuture.cancel(false);
        this.delayedTask = null;
        this.periodicTask = null;
        if (application != null)
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application = null;
        this.host.handler.removeCallbacksAndMessages(this);
    }

    /**
     * Replaces any pending one-shot run with a new one after delayMillis; if the executor rejects
     * it, delayedTask keeps the cancelled future and the request is dropped.
     */
    public final synchronized void scheduleDelayed(long delayMillis) {
        if (!this.host.closed && canSync()) {
            ScheduledFuture scheduledFuture = this.delayedTask;
            if (scheduledFuture != null) scheduledFuture.cancel(false);
            try {
                this.delayedTask = this.host.executor.schedule(new SchedulerTask(this, (byte) 0), delayMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException ignored) {
            }
        }
    }

    // True only if the widget provider is the sole component running in this process.
    public final boolean hasWidgetComponents() {
        try {
            PackageInfo packageInfo = this.host.context.getPackageManager().getPackageInfo("com.huawei.health", 15);
            // Any activity, service or provider declared in this process means it is not
            // widget-only.
            ComponentInfo[][] groups = {packageInfo.activities, packageInfo.services, packageInfo.providers};
            for (ComponentInfo[] group : groups)
                if (group != null)
                    for (ComponentInfo component : group)
                        if (this.host.packageName.equals(component.processName)) return false;
            ActivityInfo[] receivers = packageInfo.receivers;
            if (receivers != null) {
                boolean widgetProvider = false;
                int length = receivers.length;
                for (int i = 0; i < length; i++) {
                    ActivityInfo receiver = receivers[i];
                    // Among receivers in this process, the widget provider sets the flag and any
                    // other receiver fails the check; with none in this process the result is
                    // false.
                    if (this.host.packageName.equals(receiver.processName))
                        if ("com.huawei.health.ui.widget.XiaomiWidgetProvider".equals(receiver.name)) widgetProvider = true;
                        else return false;
                }
                return widgetProvider;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            this.host.logFailure("WIDGET_COMPONENTS", e);
        }
        // Reached after a failure or when the package declares no receivers.
        return false;
    }

    /**
     * The lifecycle callbacks are created here but registered only by reschedule().
     */
    public AliveSyncManager(HealthPurifier purifier) {
        lifecycleCallbacks = new AliveActivityCallbacks(this);
        host = purifier;
    }
}
