/*
 * Starts the notification daemon's pipeline on its executor once the host's listener has
 * connected (NotificationDaemonHook.onListenerConnected). Kind 0: the first time it builds the
 * daemon's parts (settings from the module's remote preferences over the host's, the
 * interruption monitor, the live-window handoff, the WeChat handoff, the removal reporter, the
 * listener rebinding) and registers the sync receivers; every time it then refreshes the
 * interruption state and tells the health app the daemon is ready (DispatchTask kind 14).
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

public final class DaemonStarter implements Runnable {
    public final NotificationDaemonHook hook;
    public final byte kind;

    public DaemonStarter(NotificationDaemonHook hook, byte kind) {
        this.hook = hook;
        this.kind = kind;
    }

    @Override
    public void run() {
        NotificationDaemonHook daemon = hook;
        if (kind != 0 || daemon.closing.get()) {
            return;
        }
        try {
            if (!daemon.active) {
                SettingsCache settings = new SettingsCache(daemon.module.remotePreferences(), daemon.prefs);
                daemon.daemonSession = settings;
                InterruptionStateMonitor interruptions = new InterruptionStateMonitor(daemon.context, daemon.executor);
                interruptions.start();
                daemon.dispatcher = interruptions;
                daemon.flusher = new ReminderScheduler(daemon.context);
                WatchLinkNotifier notifier = new WatchLinkNotifier(daemon.context, settings);
                notifier.start();
                daemon.listener = notifier;
                daemon.syncTask = new NotificationRemovalReporter(daemon.context, settings);
                daemon.worker = new ServiceConnector(daemon.context, new BooleanCheck(daemon, (byte) 3));
                daemon.registerReceivers(settings);
                daemon.timestamp = SystemClock.elapsedRealtime();
                daemon.active = true;
                Logger.log("DAEMON_READY source=DAEMON", Log.INFO);
            }
            InterruptionStateMonitor interruptions = daemon.dispatcher;
            if (interruptions != null) {
                new DispatchTask(daemon, interruptions, (byte) 14).run();
            }
        } catch (RuntimeException e) {
            Logger.logError("DAEMON_START_FAILED", e);
        }
    }
}
