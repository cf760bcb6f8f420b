/*
 * Brings a host process of the watch's health app back in line with the shared state, on
 * the purifier's worker thread; kind picks how much. Kind 1 (a work-pause change, or the start):
 * the pause journal is read in, and the host's WorkManager jobs follow it: cancelled while work
 * is paused, rescheduled otherwise. Kind 2 (the application was created): the switches are applied
 * for the first time, then kind 1 runs, and in the daemon the notification listener is checked.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class RecoveryRunnable implements Runnable {
    public final byte kind;
    public final HealthPurifier host;

    public RecoveryRunnable(HealthPurifier host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        if (host.closed) {
            return;
        }
        if (kind == 2) {
            host.applySettings();
            NotificationListenerWatchdog watchdog = host.notificationRecovery;
            if (watchdog != null) {
                watchdog.checkAndRecover();
            }
        }
        WorkPauseManager pause = host.background;
        if (pause == null || pause.closed || host.context == null || !host.hostSupported) {
            return;
        }
        if (pause.workDir == null) {
            pause.workDir = host.context.getNoBackupFilesDir();
        }
        synchronized (pause.stateLock) {
            try (RandomAccessFile file =
                         new RandomAccessFile(new File(pause.workDir, WorkPauseManager.LOCK_FILE), "rw");
                 FileLock ignored = file.getChannel().lock()) {
                pause.applyNewerState(pause.readPauseJournal());
            } catch (Exception e) {
                host.logFailure("WORK_PAUSE_RECOVERY", e);
                return;
            }
        }
        new ModeRunnable(pause, (byte) 2).run();
    }
}
