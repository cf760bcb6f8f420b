/*
 * Hooks of the watch's health app that drive the purifier itself, chosen by kind. Kind 0
 * (HealthApplication.attachBaseContext): once the original attached the base context, the
 * purifier checks the host with it. Kind 3 (HealthApplication.onCreate): once the application is
 * created, the purifier attaches to it. Kind 4 (WorkManager's SystemJobService.onStartJob): while
 * work is paused and the app is not in use, the job is not started (false: nothing runs for it).
 * Kind 5 (ContentResolver's sync calls that turn on or ask for a sync: setSyncAutomatically,
 * addPeriodicSync, requestSync): while the main process is released, the alive account's syncs
 * (authority com.huawei.health.aliveProvider) stay off. Kind 8 (HiAd.setIsPreloadWebView): while
 * startup SDKs are trimmed, the ad SDK is told not to preload its WebView.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import io.github.libxposed.api.XposedInterface;

public final class PurifierHooker implements XposedInterface.Hooker {
    public final byte kind;
    public final HealthPurifier host;

    public PurifierHooker(HealthPurifier host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        switch (kind) {
            case 0: {
                Object result = chain.proceed();
                Object base = chain.getArg(0);
                if (base instanceof Context) {
                    host.checkHost((Context) base);
                }
                return result;
            }
            case 3: {
                Object result = chain.proceed();
                Object application = chain.getThisObject();
                if (application instanceof Application) {
                    host.onAppCreated((Application) application);
                }
                return result;
            }
            case 4: {
                if (host.hostSupported && host.isWorkActive() && !host.hasActiveWork()) {
                    host.recordHit("work.job_gate");
                    return Boolean.FALSE;
                }
                return chain.proceed();
            }
            case 5: {
                // setSyncAutomatically(account, authority, false) switches off and runs unchanged.
                boolean enabling = chain.getArgs().size() != 3 || !Boolean.FALSE.equals(chain.getArg(2));
                if (enabling && "com.huawei.health.aliveProvider".equals(chain.getArg(1))
                        && host.hostSupported && host.settings.releaseMain) {
                    host.recordHit("alive.sync");
                    return null;
                }
                return chain.proceed();
            }
            default: {
                // Only a request to preload is turned round; a false request runs unchanged.
                if (Boolean.TRUE.equals(chain.getArg(0))
                        && host.canRun(new StateFlagSupplier(host, (byte) 6))) {
                    Object[] args = chain.getArgs().toArray();
                    args[0] = Boolean.FALSE;
                    host.recordHit("ads.webview");
                    return chain.proceed(args);
                }
                return chain.proceed();
            }
        }
    }
}
