/*
 * Reschedules one of the watch's health app's periodic jobs under the given HealthConfig,
 * for a BackgroundWorkScheduler; kind picks the job. Kind 0 (TOKEN_RESCHEDULE): the login token
 * refresh (ThirdPartyLoginManager.timedRefreshAt) is asked for again: after tokenIntervalHours
 * while periodic work is throttled, else after the host's own last requested delay (an hour when
 * none was seen). The call runs with the scheduler's reentrancy guard set, so the token hook does
 * not take it for a request of the host. Kind 1 (the queued "cloud" operation): the cloud sync
 * init re-enqueues its periodic worker, whose interval the cloud hook rewrites while throttled;
 * when throttling ends, the widget workers are initialised again too.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public final class TokenRefreshTask implements ReflectiveAction {
    public final byte kind;
    public final BackgroundWorkScheduler scheduler;
    public final HealthConfig config;

    public TokenRefreshTask(BackgroundWorkScheduler scheduler, HealthConfig config, byte kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.config = config;
    }

    @Override
    public void run() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        HealthPurifier host = scheduler.host;
        switch (kind) {
            case 0: {
                long delay = config.throttlePeriodic
                        ? TimeUnit.HOURS.toMillis(config.tokenIntervalHours)
                        : host.sharedPrefs.getLong("token_native_delay", scheduler.lastRunMillis > 0L
                        ? scheduler.lastRunMillis : TimeUnit.HOURS.toMillis(1L));
                Method refresh = host.findMethod("com.huawei.login.huaweilogin.ThirdPartyLoginManager",
                        "timedRefreshAt", void.class, long.class);
                scheduler.reentrancyGuard.set(Boolean.TRUE);
                try {
                    // The host's manager object, when a hook has seen it; a static method needs none.
                    refresh.invoke(host.cachedToken, System.currentTimeMillis() + delay);
                } finally {
                    scheduler.reentrancyGuard.remove();
                }
                return;
            }
            default: {
                host.findMethod("com.huawei.hihealthservice.manager.SyncCloudInitWorkManager",
                        scheduler.workerSymbols.secondPart, void.class).invoke(null);
                if (!config.throttlePeriodic && !scheduler.restoreWidgets()) {
                    throw new IllegalStateException("widget restore");
                }
            }
        }
    }
}
