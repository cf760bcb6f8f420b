/*
 * Keeps a per-group startup record in private SharedPreferences so that a UI process that keeps
 * dying soon after launch is blocked after two fatal exits in a row. The constructor builds an
 * identity digest from the recovery token and the APK paths, reads the previous record, and asks
 * ActivityManager why the previous process ended. It then updates the failure count and commits a
 * fresh record in one edit, and the result is fixed in armed. Afterwards, extendDeadline moves the
 * window end forward and schedules expiryTask. close runs only once, removes that task, and either
 * hands work to the scheduler or shuts the scheduler down.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * 防止 UI 进程在启动早期循环崩溃的持久保护器。身份值、运行标识和失败次数一起提交。
 */
public final class StartupGuard implements AutoCloseable {
    public final android.content.SharedPreferences prefs;
    /**
     * A random id per instance, written as run with the record so each launch leaves a distinct
     * record.
     */
    public final String runId = java.util.UUID.randomUUID().toString();
    public final String group;

    /**
     * The fixed group is used both in the preference file name and in every log line.
     */
    public static StartupGuard create(Context context, android.content.SharedPreferences settings) {
        return new StartupGuard(context, settings, "OHEALTH_UI");
    }

    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final java.util.concurrent.ScheduledExecutorService scheduler =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(
                    new NamedThreadFactory(((byte) 10)));
    public final DelayedStartupTask expiryTask =
            new DelayedStartupTask(StartupGuard.this, (byte) 0);
    public final boolean armed;
    public boolean closed;
    public boolean cancelled;

    public StartupGuard(Context context, android.content.SharedPreferences settings, String group) {
        this.group = group;
        prefs = context.getSharedPreferences("io.github.exampledev.watchlink.ui_guard_".concat(group),
                Context.MODE_PRIVATE);
        ContextHelper.init(context);
        boolean ok;
        try {
            android.content.pm.ApplicationInfo info = context.getApplicationInfo();
            java.util.ArrayList<String> paths = new java.util.ArrayList<>();
            paths.add(info.sourceDir);
            if (info.splitSourceDirs != null) {
                java.util.ArrayList<String> splits =
                        new java.util.ArrayList<>(info.splitSourceDirs.length);
                // requireNonNull makes a null split path throw; the RuntimeException catch then
                // leaves the guard unarmed.
                for (String path : info.splitSourceDirs) splits.add(java.util.Objects.requireNonNull(path));
                paths.addAll(java.util.Collections.unmodifiableList(splits));
            }
            String token = settings == null ? "" : settings.getString("ui_recovery_token", "");
            // Any change to the recovery token or to the base or split APK paths gives a different
            // identity, and that resets the failure count to zero below.
            String identity = ClassMapStore.digest(
                    "ui-v1:201:" + token,
                    paths.toArray(new String[0]));
            boolean sameIdentity = identity.equals(prefs.getString("identity", ""));
            int failures = sameIdentity ? prefs.getInt("failures", 0) : 0;
            // At the cap the record is not rewritten, so every later start with the same identity
            // stays blocked until the identity changes.
            if (failures >= 2) {
                ok = false;
                Logger.log("UI_STARTUP_BLOCKED group=" + group, Log.INFO);
                mainHandler.post(new GuardFailureTask(context, (byte) 0));
            } else {
                long lastStart = 0;
                int lastPid = prefs.getInt("pid", -1);
                boolean previousFatal = false;
                // Exit history is read only when the stored record is still pending and belongs to
                // another process with a valid pid.
                if (sameIdentity && prefs.getBoolean("pending", false) && lastPid > 0
                        && lastPid != android.os.Process.myPid()) {
                    android.app.ActivityManager activityManager =
                            context.getSystemService(android.app.ActivityManager.class);
                    if (activityManager != null) {
                        for (android.app.ApplicationExitInfo exitInfo :
                                activityManager.getHistoricalProcessExitReasons(null, lastPid, 8)) {
                            if (Application.getProcessName().equals(exitInfo.getProcessName())) {
                                // Exits stamped before the stored start belong to an older run and
                                // are skipped; the first newer entry for this process name decides
                                // previousFatal.
                                if (exitInfo.getTimestamp() < prefs.getLong("start", 0L)) continue;
                                lastStart = exitInfo.getTimestamp();
                                previousFatal = exitInfo.getReason()
                                        == android.app.ApplicationExitInfo.REASON_CRASH
                                        || exitInfo.getReason()
                                        == android.app.ApplicationExitInfo.REASON_CRASH_NATIVE
                                        || exitInfo.getReason()
                                        == android.app.ApplicationExitInfo.REASON_ANR;
                                break;
                            }
                        }
                    }
                }
                boolean pending = prefs.getBoolean("pending", false);
                long previousStart = prefs.getLong("start", 0L);
                long previousEnd = prefs.getLong("end", 0L);
                // A failure counts only when the fatal exit fell inside the stored start..end
                // window. Example: start=1000, end=61000, crash at 5000 with failures=1 gives
                // failures=2, so ok becomes false and the launch is blocked.
                if (sameIdentity && pending && previousFatal && previousStart > 0
                        && previousEnd >= previousStart && lastStart >= previousStart
                        && lastStart <= previousEnd) {
                    failures = Math.min(2, Math.max(0, failures) + 1);
                } else {
                    failures = 0;
                }

                long now = System.currentTimeMillis();
                ok = failures < 2;
                // clear() drops all old keys so the record holds only this run. A failed commit
                // turns ok false and leaves the guard unarmed. pending mirrors ok, so a blocked
                // launch is not counted again.
                ok &= prefs.edit()
                        .clear()
                        .putString("identity", identity).putString("run", runId)
                        .putInt("failures", failures).putInt("pid", android.os.Process.myPid())
                        .putLong("start", now).putLong("end", now + 60_000)
                        .putBoolean("pending", ok).commit();
                Logger.log((ok ? "UI_STARTUP_ARMED" : "UI_STARTUP_BLOCKED") + " group=" + group, Log.INFO);
                if (!ok) mainHandler.post(new GuardFailureTask(context, (byte) 0));
            }
        } catch (RuntimeException error) {
            // A runtime failure while reading state leaves the guard unarmed and posts no
            // GuardFailureTask.
            ok = false;
            Logger.logError("UI_STARTUP_UNAVAILABLE group=".concat(group), error);
        }
        armed = ok;
    }

    /**
     * Has no effect when unarmed or closed. Otherwise the stored end moves to six seconds from now
     * and expiryTask is posted with the same delay; repeated calls post more copies, and close
     * removes all of them.
     */
    public synchronized void extendDeadline() {
        if (!armed || closed) return;
        prefs.edit().putLong("end", System.currentTimeMillis() + 6_000).commit();
        mainHandler.postDelayed(expiryTask, 6_000);
    }

    @Override
    public synchronized void close() {
        if (closed) return;
        closed = true;
        mainHandler.removeCallbacks(expiryTask);
        // Callbacks are removed first so expiryTask cannot fire after closing. Only an armed guard
        // that is not cancelled passes DelayedStartupTask kind 1 to the scheduler; in every other
        // case the scheduler is shut down here.
        if (armed && !cancelled) scheduler.execute(new DelayedStartupTask(StartupGuard.this, (byte) 1));
        else scheduler.shutdown();
    }
}
