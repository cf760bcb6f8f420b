/*
 * Schedules health-data syncs for the hosting app and reports which metric kinds the current
 * account has device-written records for. installCapabilityHooks may intercept a capability lookup
 * method, then registers this object for activity lifecycle events and fires a first sync.
 * Lifecycle events call triggerSync, which throttles and hands a DeferredJob to a one-thread
 * executor. collectCapabilities reads records through the injected data source, gated by the
 * preference switches that isSyncEnabled tests. close sets the shared closed flag first so later
 * triggers return early, then tears down the executor, pending main-thread work, hooks and the
 * callback registration.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 健康数据同步 Hook：安装 DevicesAbility 能力 Hook，并在主页恢复或进入压力详情页时调度同步。
 */
public final class HealthSyncHook implements AutoCloseable, Application.ActivityLifecycleCallbacks {

    private static final String STRESS_DETAIL_ACTIVITY = "com.heytap.health.hrv.ui.detail.StressDetailActivity";

    /* ========== 核心成员 ========== */
    /** 单线程同步执行器，队列满时丢弃最旧的任务 */
    public final ThreadPoolExecutor syncExecutor = new ThreadPoolExecutor(
            1, 1, 15L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(4), new NamedThreadFactory((byte) 15),
            new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Handler bound to the main looper; close removes every callback and message still pending on
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Application application;
    public final SharedPreferences prefs;
    public final AccountProvider healthDataSource;
    /**
     * Hook handles installed here; close unhooks each one and then empties the list.
     */
    public final ArrayList<XposedInterface.HookHandle> hookHandles = new ArrayList<>();

    /**
     * Set once by close and never reset; triggerSync and isSyncEnabled check it so no new work
     * starts after shutdown.
     */
    public volatile boolean closed;
    public volatile SettingsSnapshot currentSession;
    /**
     * elapsedRealtime of the last accepted trigger, used for the 30-second throttle in
     * triggerSync.
     */
    public volatile long lastSyncTime;

    public HealthSyncHook(
            WatchLinkModule module,
            ClassLoader classLoader,
            Context applicationContext,
            SharedPreferences prefs,
            AccountProvider healthDataSource) {
        this.module = module;
        this.classLoader = classLoader;
        // The context must be the Application itself; any other Context fails this cast.
        this.application = (Application) applicationContext;
        this.prefs = prefs;
        this.healthDataSource = healthDataSource;
        // Lets the single worker thread exit after 15 idle seconds instead of staying alive
        // between syncs.
        syncExecutor.allowCoreThreadTimeOut(true);
    }

    /** Whether the hook is open and both the master sync switch and the given kind's switch are on. */
    public final boolean isSyncEnabled(String kindPref) {
        return !closed
                && PrefsUtil.isEnabled(prefs, "health_sync_all_enabled")
                && PrefsUtil.isEnabled(prefs, kindPref);
    }

    /* ======================== Hook 安装 ======================== */

    /**
     * Hooks the DevicesAbility capability check when a target is given, then registers the
     * lifecycle callbacks and schedules a first sync.
     */
    public final void installCapabilityHooks(HashMap<String, String> hookMap) {
        try {
            String devicesAbilityActuator = hookMap.get("DevicesAbility");
            if (devicesAbilityActuator != null) {
                // The map value is expected as "ClassName#methodName"; a value without "#" makes
                // target[1] throw, and the error leaves through sneakyThrow before the callbacks
                // below are registered.
                String[] target = devicesAbilityActuator.split("#");
                // Passing false loads the class without running static initializers; the enum
                // constants are then read as static fields by name.
                Class<?> devicesAbilityEnumCls = Class.forName(
                        "com.heytap.health.healthbase.ability.DevicesAbilityEnum",
                        false,
                        classLoader);
                Object hrvAbility = devicesAbilityEnumCls.getField("HRV").get(null);
                Object wristTemperatureAbility = devicesAbilityEnumCls.getField("WRIST_TEMPERATURE").get(null);
                // The lookup needs a declared method that takes exactly one DevicesAbilityEnum
                // argument.
                Method method = Class.forName(target[0], false, classLoader)
                        .getDeclaredMethod(target[1], devicesAbilityEnumCls);
                // The interceptor receives this hook plus the HRV and wrist-temperature constants;
                // its handle is kept so close can remove it.
                hookHandles.add(WatchLinkUtils2.hookWithId(module, method, "healthsync.imported.capability")
                        .intercept(new HookInterceptor6(this, hrvAbility, wristTemperatureAbility, (byte) 8)));
            }
            // Registration and the first sync happen even when no capability target is configured.
            application.registerActivityLifecycleCallbacks(this);
            triggerSync(null);
        } catch (Throwable error) {
            // Reflection failures propagate unchanged as unchecked throwables; sneakyThrow always
            // throws, so the throw here is never reached with a value.
            throw sneakyThrow(error);
        }
    }

    /**
     * Collects the metric kinds that have at least one record written by a WatchLink device for the
     * given account with a strictly positive value. Only kinds whose sync switch is on are queried;
     * a failed query for one kind is logged and skipped.
     */
    public final Set<String> collectCapabilities(String currentSsoid) {
        HashSet<String> result = new HashSet<>();
        // Several entries share a record code: the three sleep sub-metrics all read code 1049 and
        // differ only in the getter tested for a positive value.
        List<ResultKey> metrics = Collections.unmodifiableList(Arrays.asList(
                new ResultKey(1008, "HEART_RATE", "getHeartRateValue"),
                new ResultKey(1014, "SPO2", "getBloodOxygenSaturationValue"),
                new ResultKey(1017, "STRESS", "getStressValue"),
                new ResultKey(1010, "SLEEP", "getEndTimestamp"),
                new ResultKey(1049, "SLEEP_BREATH_RATE", "getBasalBreathe"),
                new ResultKey(1049, "SLEEP_HEART_RATE_RANGE", "getSleepHeartRateRangeHigh"),
                new ResultKey(1049, "SLEEP_DATUM_HEART_RATE", "getAvgSleepHeartRate")));
        // Query results are cached per record code, so code 1049 is read once and its list is
        // reused for the second and third sleep entries.
        HashMap<Integer, List<Object>> callbackCache = new HashMap<>();
        for (ResultKey metric : metrics) {
            // Every name not matched here, including SLEEP and the three 1049 entries, falls under
            // the sleep switch.
            String kindPref = switch (metric.name) {
                case "HEART_RATE" -> "health_sync_heart";
                case "SPO2", "INTERVAL_SPO2" -> "health_sync_oxygen";
                case "STRESS" -> "health_sync_stress";
                default -> "health_sync_sleep";
            };
            if (!isSyncEnabled(kindPref)) {
                continue;
            }
            try {
                List<Object> latestList = callbackCache.get((int) metric.code);
                if (latestList == null) {
                    // Reads every record from epoch zero up to now for the account.
                    latestList = healthDataSource.readHealthData(
                            metric.code,
                            0L,
                            System.currentTimeMillis(),
                            currentSsoid,
                            false,
                            null,
                            true);
                    callbackCache.put((int) metric.code, latestList);
                }
                for (Object latest : latestList) {
                    String deviceUniqueId =
                            (String) DatabaseHandle.callNoArgs(latest, "getDeviceUniqueId");
                    // A record counts only when its device id is a fixed prefix plus 64 lowercase
                    // hex digits and its account id equals currentSsoid.
                    boolean callbackOwned = deviceUniqueId != null
                            && deviceUniqueId.matches("WatchLink:[0-9a-f]{64}")
                            && currentSsoid.equals(DatabaseHandle.invokeReflective(latest, "getSsoid", new Class<?>[0]));
                    // The named getter must return a Number above zero; for example, a stress
                    // value of 0 does not add STRESS, while 35 does.
                    if (callbackOwned && ((Number) DatabaseHandle.invokeReflective(latest, metric.value, new Class<?>[0]))
                            .longValue() > 0L) {
                        result.add(metric.name);
                    }
                }
            } catch (Exception error) {
                // Any failure for one kind, including a bad cast, is logged and the loop moves on
                // to the next metric.
                Logger.e("HEALTH_SYNC_CAPABILITY_UNAVAILABLE kind=" + metric.name
                        + " error=" + error.getClass().getSimpleName(), 4);
            }
        }
        // Returns an unmodifiable copy; an empty set means no enabled kind had qualifying records.
        return Collections.unmodifiableSet(new HashSet<>(result));
    }

    /* ============ AutoCloseable + ActivityLifecycleCallbacks ============ */

    @Override
    public final void close() {
        // closed is set before teardown so triggers arriving during close return early.
        closed = true;
        // Interrupts a running sync and drops the queued ones.
        syncExecutor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        hookHandles.forEach(XposedInterface.HookHandle::unhook);
        hookHandles.clear();
        application.unregisterActivityLifecycleCallbacks(this);
        currentSession = null;
    }

    /**
     * Schedules a best-effort health sync; without an activity it runs at most once every 30 seconds.
     * Returns immediately and never surfaces failure.
     */
    public final void triggerSync(Activity activity) {
        if (closed) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: with the last trigger at 100000 ms, a null-activity call at 120000 ms gives
        // 20000 < 30000 and is skipped; a call with an activity is never throttled and restarts
        // the 30-second window.
        if (activity == null && now - lastSyncTime < 30_000L) {
            return;
        }
        lastSyncTime = now;
        try {
            // A rejection, for example after shutdown, is swallowed so callers never see an error.
            syncExecutor.execute(new DeferredJob(this, activity, (byte) 11));
        } catch (RejectedExecutionException ignored) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Returning to the main screen asks for a throttled sync.
        if (activity.getClass().getName().equals("com.heytap.health.main.MainActivity")) {
            triggerSync(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Opening the stress detail screen forces an unthrottled sync with that activity, but only
        // when the HRV switch is also on.
        if (activity.getClass().getName().equals(STRESS_DETAIL_ACTIVITY)
                && isSyncEnabled("health_sync_hrv")) {
            triggerSync(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure lets this cast pass unchecked, so checked exceptions leave without a
        // throws clause; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
