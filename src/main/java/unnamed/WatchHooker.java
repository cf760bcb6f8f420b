/*
 * Xposed hooker that always lets the hooked call run and then may replace its integer result. The
 * result is replaced only while the owning MyDevicesCardHooks is active and its card is enabled,
 * the first argument is one of two fixed package-name strings, and invoking the stored method on
 * the non-null second argument returns "WATCH". In every other case the original result passes
 * through.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;

public final class WatchHooker implements XposedInterface.Hooker {
    public final MyDevicesCardHooks owner;
    public final Method method;
    public final int matchValue;
    public final int replacement;

    public WatchHooker(MyDevicesCardHooks owner, Method method, int matchValue, int replacement) {
        this.owner = owner;
        this.method = method;
        this.matchValue = matchValue;
        this.replacement = replacement;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        MyDevicesCardHooks owner2 = this.owner;
        Method method = this.method;
        int matchValue2 = this.matchValue;
        int replacement = this.replacement;
        // The original call runs before any check, so its side effects happen even when its result
        // is then replaced.
        Object original = chain.proceed();
        if (owner2.active && owner2.isCardEnabled()) {
            Object callerArg = chain.getArg(0);
            Object token = chain.getArg(1);
            if (!(callerArg instanceof String) || token == null) {
                return original;
            }
            String packageName = (String) callerArg;
            if (!MyDevicesCardHook.DEVICE_APP_PACKAGE.equals(packageName)) {
                if (!"com.heytap.mydevices".equals(packageName)) {
                    return original;
                }
            }
            // Only devices whose type reports "WATCH" are rewritten
            try {
                if (!"WATCH".equals(method.invoke(token, new Object[0]))) {
                    return original;
                }
            } catch (Throwable ignored) {
                return original;
            }
            // A null or non-Integer result counts as 0 and so is replaced as well.
            int value = 0;
            if (original instanceof Integer) {
                value = ((Integer) original).intValue();
            }
            // Example: with matchValue 5 and replacement 7, a result of 0 or 5 returns 7 and a
            // result of 3 stays 3. With matchValue 0, only a zero result is replaced.
            if (value == 0 || matchValue2 != 0 && value == matchValue2) {
                return replacement;
            }
            return original;
        }
        return original;
    }
}
