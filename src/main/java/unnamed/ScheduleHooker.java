/*
 * Xposed interceptor with five modes that changes the scheduling of health data work in the host
 * app. Each mode reads the owner's host settings. When throttlePeriodic is on, a mode skips the
 * original call, rewrites its arguments, or posts a WorkRunnable or DeferredAction back to the
 * owner. Every change it applies is recorded with recordHit under a label.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ScheduleHooker implements XposedInterface.Hooker {
    public final byte mode;
    public final BackgroundWorkScheduler owner;

    public ScheduleHooker(BackgroundWorkScheduler owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        byte mode = this.mode;
        Object syncKind = null;
        // Hours is the unit for both the cloud sync interval and the token interval.
        TimeUnit unit = TimeUnit.HOURS;
        BackgroundWorkScheduler owner = this.owner;
        switch (mode) {
            case 0 -> {
                Object stepsKind;
                // When disabled, the original call runs and then mode 2 work is posted. When
                // enabled, the original is skipped, the hook returns null and mode 3 work is
                // posted instead.
                if (!owner.host.settings.throttlePeriodic) {
                    stepsKind = chain.proceed();
                    owner.host.post(new WorkRunnable(owner, (byte) 2));
                } else {
                    owner.host.post(new WorkRunnable(owner, (byte) 3));
                    owner.host.recordHit("phone_step_sensor");
                    stepsKind = syncKind;
                }

                return stepsKind;
            }
            case 1 -> {
                // Posts mode 1 work before the original call runs, and always lets that call
                // proceed.
                owner.host.post(new WorkRunnable(owner, (byte) 1));
                return chain.proceed();
            }
            case 2 -> {
                Object healthKind;
                if (!owner.host.settings.throttlePeriodic) {
                    healthKind = chain.proceed();
                } else {
                    owner.host.post(new WorkRunnable(owner, (byte) 4));
                    owner.host.recordHit("phone_step_sensor");
                    healthKind = syncKind;
                }

                return healthKind;
            }
            case 3 -> {
                Object arg = chain.getArg(0);
                if (owner.host.settings.throttlePeriodic && arg instanceof Class) {
                    Class workerClass = (Class) arg;
                    // The rewrite applies only to that worker class loaded by the host's own class
                    // loader. A class with the same name from another loader is passed through
                    // unchanged.
                    if (workerClass.getClassLoader() == owner.host.classLoader && "com.huawei.hihealthservice.manager.SyncCloudInitWorkManager$OneHourSyncWorker".equals(workerClass.getName())) {
                        Object[] args = chain.getArgs().toArray();
                        // Argument 1 becomes the configured hour count and argument 2 its unit, so
                        // the periodic worker repeats every cloudIntervalHours hours.
                        args[1] = (long) owner.host.settings.cloudIntervalHours;
                        args[2] = unit;
                        owner.host.recordHit("cloud_interval");
                        return chain.proceed(args);
                    }
                }
                return chain.proceed();
            }
            default -> {
                // Argument 0 is an absolute time in milliseconds. A time in the past or the
                // present is never rewritten.
                long requestedTime = (Long) chain.getArg(0);
                long now = System.currentTimeMillis();
                if (!Boolean.TRUE.equals(owner.reentrancyGuard.get()) && requestedTime > now) {
                    // The delay until the requested time is stored in lastRunMillis and passed to
                    // the DeferredAction, unless the owner's reentrancyGuard is TRUE on this thread.
                    long delay = owner.lastRunMillis = requestedTime - now;
                    owner.host.post(new DeferredAction(owner, delay, (byte) 2));
                }

                HealthConfig config = owner.host.settings;
                long targetTime;
                if (config.throttlePeriodic && requestedTime > now) {
                    // Example: tokenIntervalHours 12 gives 43,200,000 ms, so the target time is
                    // now + 43,200,000 whatever time was requested.
                    long intervalMs = unit.toMillis(config.tokenIntervalHours);
                    if (intervalMs > 0L) {
                        // Clamp instead of overflowing.
                        targetTime = Long.MAX_VALUE;
                        if (now <= Long.MAX_VALUE - intervalMs) {
                            targetTime = now + intervalMs;
                        }
                    } else {
                        // A zero or negative interval cannot overflow; it gives a target time at
                        // or before now.
                        targetTime = now + intervalMs;
                    }
                } else {
                    targetTime = requestedTime;
                }

                Object retScope;
                // When the computed time equals the request, the call proceeds unchanged and
                // nothing is marked as applied.
                if (targetTime == requestedTime) {
                    retScope = chain.proceed();
                } else {
                    Object[] args = chain.getArgs().toArray();
                    args[0] = targetTime;
                    owner.host.recordHit("token_interval");
                    retScope = chain.proceed(args);
                }

                return retScope;
            }
        }
    }
}
