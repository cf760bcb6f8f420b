/*
 * Ties a hooked icon-list method in the health app to live windows from other apps.
 * setActive(true) resolves the class named in the config and requires a unique public static
 * getter of the singleton, a Set-returning list method and a void String notify method. It then
 * hooks the list method, and setActive(false) clears state and removes the hook. For each live
 * window, scheduleSync rate-limits by package and schedules a HandoffRunnable 150 ms later with
 * the current generation. reset increments generation and cancels pending futures and rate
 * entries.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HealthIconSync {
    /**
     * Incremented by every reset and handed to each scheduled HandoffRunnable.
     */
    public long generation;
    public Method notifyMethod;
    public final ScheduledThreadPoolExecutor executor;
    /**
     * Once true, setActive ignores every call; nothing shown here sets it.
     */
    public boolean released;
    public final RateTable rateLimiter;
    public boolean ready;
    /**
     * Scheduled futures keyed by package name; reset cancels them without interrupting ones
     * already running.
     */
    public final HashMap pendingTasks;
    public final Context context;
    public final ReminderInstaller hookBridge;
    public Method singletonMethod;
    public final RecordPayload config;
    public volatile boolean enabled;
    public XposedInterface.HookHandle hookHandle;
    public volatile Set scheduledSymbols;

    public HealthIconSync(Context context, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, ReminderInstaller hookBridge, RecordPayload config) {
        this.rateLimiter = new RateTable();
        this.pendingTasks = new HashMap();
        this.scheduledSymbols = Collections.EMPTY_SET;
        this.context = context;
        this.executor = scheduledThreadPoolExecutor;
        this.hookBridge = hookBridge;
        this.config = config;
    }

    public final synchronized void setActive(boolean z) {
        if (released) {
            return;
        }
        // Repeated calls with the same value are ignored, so install and teardown each run once
        // per change.
        if (enabled == z) {
            return;
        }
        enabled = z;
        if (!z) {
            reset();
            unhook();
            return;
        }
        ready = false;
        try {
            // With no config or an empty class name the hook stays off, yet enabled remains true
            // and ready false.
            if (config == null || config.iconClassName.isEmpty()) {
                Logger.log("HEALTH_LIVE_ICON_SYNC result=UNAVAILABLE reason=SYMBOLS", Log.INFO);
                return;
            }
            Class<?> loadClass = hookBridge.loadClass(config.iconClassName);
            Method method = null;
            // Exactly one public static no-argument method that returns the class itself is taken
            // as the singleton getter; finding none or several aborts the install.
            for (Method method2 : loadClass.getDeclaredMethods()) {
                if (Modifier.isPublic(method2.getModifiers())
                        && Modifier.isStatic(method2.getModifiers())
                        && method2.getParameterCount() == 0
                        && method2.getReturnType() == loadClass) {
                    if (method != null) {
                        throw new NoSuchMethodException("ambiguous icon singleton");
                    }
                    method = method2;
                }
            }
            if (method == null) {
                throw new NoSuchMethodException("icon singleton");
            }
            Method declaredMethod = loadClass.getDeclaredMethod(config.listMethodName, null);
            Method declaredMethod2 = loadClass.getDeclaredMethod(config.notifyMethodName, String.class);
            // Both target methods must be instance methods: the list method returning Set and the
            // notify method returning void.
            if (declaredMethod.getReturnType() != Set.class
                    || Modifier.isStatic(declaredMethod.getModifiers())
                    || declaredMethod2.getReturnType() != Void.TYPE
                    || Modifier.isStatic(declaredMethod2.getModifiers())) {
                throw new NoSuchMethodException("icon shape");
            }
            singletonMethod = method;
            method.setAccessible(true);
            notifyMethod = declaredMethod2;
            declaredMethod2.setAccessible(true);
            hookHandle = hookBridge.hookMethod(new MultiHookInterceptor(this, (byte) 1), "health.live.icon.cloud_list", declaredMethod);
            ready = true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            unhook();
            Logger.log("HEALTH_LIVE_ICON_SYNC result=UNAVAILABLE reason=INSTALL", Log.INFO);
        }
    }

    public final synchronized void reset() {
        generation++;
        for (ScheduledFuture scheduledFuture : (Collection<ScheduledFuture>) pendingTasks.values()) {
            scheduledFuture.cancel(false);
        }
        pendingTasks.clear();
        scheduledSymbols = Collections.EMPTY_SET;
        ((HashMap) rateLimiter.entries).clear();
    }

    public final synchronized void scheduleSync(LiveWindowPayload params) {
        // Removals (operation 2), game flashbacks, clock timers and test windows are skipped, as
        // are the three listed packages.
        if (enabled && ready && params.operation != 2 && !params.isGameFlashback() && !"CLOCK_TIMER".equals(params.type) && !"TEST".equals(params.type)) {
            String str = params.packageName;
            if (str.equals("com.oplus.pantanal.ums")
                    || str.equals("com.huawei.health")
                    || str.equals("io.github.exampledev.watchlink")) {
                return;
            }
            RateTable rateLimiter2 = rateLimiter;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            HashMap map = (HashMap) rateLimiter2.entries;
            RateEntry bucket = (RateEntry) map.get(str);
            boolean haveBucket;

            // Known packages are limited by their entry, new ones by the table size
            if (bucket != null
                    ? bucket.pending || bucket.blocked || bucket.attempts >= 3 || elapsedRealtime < bucket.retryAt
                    : map.size() >= 64) {
                haveBucket = false;
            } else {
                haveBucket = true;
                // The new entry is pending with one more attempt, so further calls for that
                // package are refused while it stays pending. For example, an entry with 2
                // attempts allows one more, stored as 3, and after that attempts >= 3 refuses it.
                map.put(str, new RateEntry(bucket == null ? 1 : bucket.attempts + 1, 0L, true, false));
            }
            if (!haveBucket) {
                return;
            }
            long j = generation;
            try {
                // Replaces any earlier future stored for the package without cancelling it.
                pendingTasks.put(str, executor.schedule(new HandoffRunnable(this, str, j), 150L, TimeUnit.MILLISECONDS));
            } catch (RuntimeException e) {
                // A scheduling failure is recorded on the package's rate entry as an unsuccessful
                // result.
                rateLimiter.markResult(SystemClock.elapsedRealtime(), str, false);
            }
        }
    }

    /**
     * Not synchronized itself; setActive calls it while holding the lock.
     */
    public final void unhook() {
        ready = false;
        XposedInterface.HookHandle handle = hookHandle;
        if (handle != null) {
            try {
                java.util.ArrayList<XposedInterface.HookHandle> handles = hookBridge.hooks;
                try {
                    // The handle is removed from the installer's hooks even if unhook throws, and a
                    // RuntimeException from either step is swallowed.
                    handle.unhook();
                } finally {
                    synchronized (handles) {
                        handles.remove(handle);
                    }
                }
            } catch (RuntimeException e) {
                /* Ignore. */
            }
            hookHandle = null;
        }
        singletonMethod = null;
        notifyMethod = null;
    }
}
