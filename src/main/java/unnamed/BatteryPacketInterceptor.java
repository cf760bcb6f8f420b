/*
 * Xposed hook body that inspects a call's payload and forwards it to one or two handlers. Argument
 * 1 supplies the payload bytes and argument 0 its name, both read through the reflected methods
 * given at construction. Battery packets go to onMatch, and when enabled reports true, every
 * qualifying call also goes to onFallback. The interceptor returns null on every path.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;

public final class BatteryPacketInterceptor implements ChainInterceptor {
    public final BooleanCheck enabled;
    public final PayloadHandler onFallback;
    public final PayloadHandler onMatch;
    public final Method getBytesMethod;
    public final Method getNameMethod;

    public BatteryPacketInterceptor(BooleanCheck enabled, PayloadHandler onMatch, Method getBytesMethod, Method getNameMethod, PayloadHandler onFallback) {
        this.enabled = enabled;
        this.onMatch = onMatch;
        this.getBytesMethod = getBytesMethod;
        this.getNameMethod = getNameMethod;
        this.onFallback = onFallback;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        // Calls whose third argument is not 0 are ignored.
        if (((Integer) chain.getArg(2)).intValue() != 0) {
            return null;
        }
        boolean debugEnabled = this.enabled.getAsBoolean();
        boolean batteryEvent = false;
        Object pkg = chain.getArg(1);
        byte[] payloadBytes = null;
        if (pkg != null) {
            try {
                // A reflection failure here only leaves the battery flag false; the bytes are read
                // again below.
                payloadBytes = (byte[]) this.getBytesMethod.invoke(pkg, null);
                if (WatchStatusCache.isBatteryPacket(payloadBytes)) {
                    batteryEvent = true;
                }
            } catch (ReflectiveOperationException e) {
            }
        }
        if (!debugEnabled && !batteryEvent) {
            return null;
        }
        Object source = chain.getArg(0);
        String sourceKey;
        byte[] bytes = payloadBytes;
        try {
            if (source == null) {
                sourceKey = null;
            } else {
                sourceKey = (String) this.getNameMethod.invoke(source, null);
            }
            if (bytes == null && pkg != null) {
                bytes = (byte[]) this.getBytesMethod.invoke(pkg, null);
            }
        } catch (ReflectiveOperationException e2) {
            if (!debugEnabled) {
                return null;
            }
            // When debug is on, a failed name or byte lookup still reports, with both values null.
            this.onFallback.accept(null, null);
            return null;
        }
        if (batteryEvent) {
            // A battery packet can reach both handlers with the same name and bytes.
            this.onMatch.accept(sourceKey, bytes);
        }
        if (!debugEnabled) {
            return null;
        }
        this.onFallback.accept(sourceKey, bytes);
        return null;
    }
}
