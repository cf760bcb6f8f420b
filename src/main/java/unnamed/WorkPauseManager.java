/*
 * The pause of the watch's health app's background work, shared by all its processes. The
 * state lives in a small journal (a BatterySample) kept in the lock file
 * watchlink-work-pause.lock in the no-backup directory; every write takes the file lock, records
 * this process as the owner and tells the other processes through the broadcast
 * com.huawei.health.watchlink.WORK_PAUSE_CHANGED (WatchLinkReceiver type 14 takes it in). While
 * work is paused the host's scheduled WorkManager jobs are cancelled; once resumed, WorkManager is
 * asked to schedule its eligible work again.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.List;

public final class WorkPauseManager implements AutoCloseable {
    public static final String ACTION_CHANGED = "com.huawei.health.watchlink.WORK_PAUSE_CHANGED";
    public static final String LOCK_FILE = "watchlink-work-pause.lock";
    /** The host's WorkManager job service; only its jobs are cancelled while work is paused. */
    public static final String WORK_JOB_SERVICE = "androidx.work.impl.background.systemjob.SystemJobService";

    public final HealthPurifier host;
    /** Orders this process's threads; the FileLock on LOCK_FILE orders the processes. */
    public final Object stateLock = new Object();
    /** Filled from the no-backup directory once a context is bound. */
    public volatile File workDir;
    /** The newest journal entry seen, read or received; written under stateLock. */
    public volatile BatterySample journalState = BatterySample.EMPTY;
    public volatile boolean paused;
    /** True once a journal entry was read, written or received. */
    public volatile boolean loaded;
    public volatile boolean closed;
    /** Set while a DeferredAction from scheduleBackgroundCheck is pending. */
    public volatile boolean blocked;
    public WatchLinkReceiver receiver;

    public WorkPauseManager(HealthPurifier host) {
        this.host = host;
    }

    public boolean isWorkPaused() {
        return paused;
    }

    /** The device's boot count, or -1 when it cannot be read. */
    public int readBootCount() {
        Context context = host.context;
        if (context == null) {
            return -1;
        }
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.BOOT_COUNT, -1);
    }

    /**
     * Reads the journal; the caller holds stateLock and the file lock. An empty journal reads as
     * BatterySample.EMPTY.
     */
    public BatterySample readPauseJournal() throws java.io.IOException {
        registerReceiver();
        try (RandomAccessFile file = new RandomAccessFile(new File(workDir, LOCK_FILE), "r")) {
            if (file.length() < 25) {
                return BatterySample.EMPTY;
            }
            return new BatterySample(file.readInt(), file.readLong(), file.readBoolean(), file.readInt(), file.readLong());
        }
    }

    /** Takes state in when it is newer than the one held (caller holds stateLock). */
    public void applyNewerState(BatterySample state) {
        BatterySample next = journalState.update(state.level, state.timestamp, state.charging, state.cycles, state.ownerStart);
        if (next != journalState) {
            journalState = next;
            paused = next.charging;
        }
        loaded = true;
    }

    /**
     * Writes a new journal entry owned by this process at elapsedNanos, takes it in and tells the
     * other processes. The caller holds stateLock. A failure is logged and leaves the journal as
     * it was.
     */
    public void writePauseState(long elapsedNanos, boolean pause) {
        Context context = host.context;
        if (closed || context == null) {
            return;
        }
        if (workDir == null) {
            workDir = context.getNoBackupFilesDir();
        }
        BatterySample state = new BatterySample(readBootCount(), elapsedNanos, pause, Process.myPid(), processStartMillis());
        try (RandomAccessFile file = new RandomAccessFile(new File(workDir, LOCK_FILE), "rw");
             FileLock ignored = file.getChannel().lock()) {
            file.seek(0);
            file.writeInt(state.level);
            file.writeLong(state.timestamp);
            file.writeBoolean(state.charging);
            file.writeInt(state.cycles);
            file.writeLong(state.ownerStart);
            file.setLength(file.getFilePointer());
        } catch (Exception e) {
            host.logFailure("WORK_PAUSE_WRITE", e);
            return;
        }
        journalState = state;
        paused = pause;
        loaded = true;
        registerReceiver();
        try {
            context.sendBroadcast(new Intent(ACTION_CHANGED).setPackage(context.getPackageName())
                    .putExtra("boot", state.level).putExtra("event", state.timestamp)
                    .putExtra("paused", state.charging).putExtra("owner", state.cycles)
                    .putExtra("ownerStart", state.ownerStart));
        } catch (RuntimeException e) {
            host.logFailure("WORK_PAUSE_BROADCAST", e);
        }
        host.logEvent(pause ? "WORK_PAUSED" : "WORK_RESUMED");
    }

    /**
     * True when the journal's owner is still the process that wrote it: this process when it
     * names our pid, otherwise a process of that pid that has not exited since the entry's owner
     * started.
     */
    public static boolean matchesOwnerStart(BatterySample state, ActivityManager activityManager) {
        if (state.cycles == Process.myPid()) {
            return Math.abs(state.ownerStart - processStartMillis()) < 1000L;
        }
        List<ApplicationExitInfo> exits = activityManager.getHistoricalProcessExitReasons("com.huawei.health", state.cycles, 0);
        for (ApplicationExitInfo exit : exits) {
            if (exit.getTimestamp() >= state.ownerStart) {
                return false;
            }
        }
        return true;
    }

    /** This process's start in wall-clock milliseconds. */
    public static long processStartMillis() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    /** Cancels the host's pending WorkManager jobs; failures are logged. */
    public void cancelScheduledJobs() {
        Context context = host.context;
        if (context == null) {
            return;
        }
        try {
            JobScheduler scheduler = context.getSystemService(JobScheduler.class);
            if (scheduler == null) {
                return;
            }
            int cancelled = 0;
            for (JobInfo job : scheduler.getAllPendingJobs()) {
                ComponentName service = job.getService();
                if (service != null && WORK_JOB_SERVICE.equals(service.getClassName())) {
                    scheduler.cancel(job.getId());
                    cancelled++;
                }
            }
            if (cancelled > 0) {
                host.logEvent("WORK_JOBS_CANCELLED count=" + cancelled);
            }
        } catch (RuntimeException e) {
            host.logFailure("WORK_JOBS_CANCEL", e);
        }
    }

    /**
     * Once work is no longer paused, asks the host's WorkManager to schedule its eligible work
     * again (the jobs cancelled while paused); any failure is logged, never thrown.
     */
    public void restoreSafely() {
        Context context = host.context;
        if (closed || paused || context == null) {
            return;
        }
        try {
            Class<?> managerClass = host.loadClass("androidx.work.impl.WorkManagerImpl");
            Object manager = managerClass.getMethod("getInstance", Context.class).invoke(null, context);
            if (manager != null) {
                managerClass.getMethod("rescheduleEligibleWork").invoke(manager);
                host.logEvent("WORK_RESTORED");
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            host.logFailure("WORK_RESTORE", e);
        }
    }

    /** Listens for the other processes' journal writes, once a context is bound. */
    public synchronized void registerReceiver() {
        Context context = host.context;
        if (receiver != null || closed || context == null) {
            return;
        }
        WatchLinkReceiver r = new WatchLinkReceiver(this, (byte) 14);
        try {
            context.registerReceiver(r, new IntentFilter(ACTION_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            receiver = r;
        } catch (RuntimeException e) {
            host.logFailure("WORK_PAUSE_RECEIVER", e);
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
        WatchLinkReceiver r = receiver;
        receiver = null;
        Context context = host.context;
        if (r != null && context != null) {
            try {
                context.unregisterReceiver(r);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
