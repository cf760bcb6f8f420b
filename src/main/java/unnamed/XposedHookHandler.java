/*
 * Xposed hook callbacks that feed watch battery and charging reports into a WatchStatusCache.
 * intercept takes a String and an Integer level from the hooked call and forwards levels from 0 to
 * 100 to onBatteryUpdate. capture takes a String and an Integer state, updates charging and
 * batteryUpdatedAt, persists, and posts WatchStatusTask work to the cache's executor. Both do
 * nothing until the cache is started, and intercept always returns null.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public final class XposedHookHandler implements CaptureSink, ChainInterceptor {
    public final WatchStatusCache cache;

    public XposedHookHandler(WatchStatusCache watchStatusCache) {
        this.cache = watchStatusCache;
    }

    @Override // unnamed.ChainInterceptor
	public final Object intercept(XposedInterface.Chain chain) {
        WatchStatusCache watchStatusCache = this.cache;
        // Hooked calls are ignored until the cache is started.
        if (!watchStatusCache.started) {
            return null;
        }
        Object arg = chain.getArg(0);
        if (!(arg instanceof String)) {
            return null;
        }
        String str = (String) arg;
        Object arg2 = chain.getArg(1);
        if (!(arg2 instanceof Integer)) {
            return null;
        }
        Integer num = (Integer) arg2;
        // Levels outside 0 to 100 inclusive are dropped. For example, -1 or 255 never reach
        // onBatteryUpdate.
        if (num.intValue() < 0 || num.intValue() > 100) {
            return null;
        }
        watchStatusCache.onBatteryUpdate(str, num);
        return null;
    }

    @Override // unnamed.CaptureSink
	public final void capture(XposedInterface.Chain chain, Object obj) {
        long currentTimeMillis;
        WatchStatusCache watchStatusCache = this.cache;
        if (watchStatusCache.started) {
            Object arg = chain.getArg(0);
            if (arg instanceof String) {
                String str = (String) arg;
                Object arg2 = chain.getArg(1);
                if (arg2 instanceof Integer) {
                    // A state of exactly 1 means charging. Any other integer counts as not
                    // charging.
                    boolean z = ((Integer) arg2).intValue() == 1;
                    // For a device that does not match, no state changes. A kind 3 task is posted
                    // instead, and a rejected task is dropped.
                    if (!watchStatusCache.matchesDevice(str)) {
                        try {
                            watchStatusCache.executor.execute(new WatchStatusTask(watchStatusCache, (byte) 3));
                        } catch (RuntimeException ignored) {
                            // a rejected task is dropped
                        }
                        return;
                    }
                    // z2 records whether the charging state flipped. It must be computed before
                    // the field is overwritten.
                    boolean z2 = watchStatusCache.charging != z;
                    watchStatusCache.charging = z;
                    currentTimeMillis = System.currentTimeMillis();
                    watchStatusCache.batteryUpdatedAt = currentTimeMillis;
                    // The timestamp and persist happen on every matching report, even when the
                    // state is unchanged.
                    watchStatusCache.persist();
                    if (!z2) {
                        return;
                    }
                    try {
                        // Only a real flip posts a kind 4 task. For example, true followed by true
                        // persists again but posts nothing.
                        watchStatusCache.executor.execute(new WatchStatusTask(watchStatusCache, (byte) 4));
                    } catch (RuntimeException ignored) {
                        // a rejected task is dropped
                    }
                }
            }
        }
    }
}
