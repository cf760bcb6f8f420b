/*
 * A hooker of the watch's health app that carries a key next to its owner, its work chosen by
 * kind. Kind 6 (a startup SDK's init ContentProvider.onCreate, keyed by the provider class): while
 * startup SDKs are trimmed, the provider is created without starting its SDK (onCreate
 * answers true, as a provider that loaded fine does) and the hit is recorded under "sdk.<class>".
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public final class KeyedHooker implements XposedInterface.Hooker {
    public final byte kind;
    public final HealthPurifier host;
    public final String key;

    public KeyedHooker(HealthPurifier host, String key, byte kind) {
        this.kind = kind;
        this.host = host;
        this.key = key;
    }

    @Override
    public Object intercept(XposedInterface.Chain chain) {
        switch (kind) {
            case 6:
                if (host.canRun(new StateFlagSupplier(host, (byte) 6))) {
                    host.recordHit("sdk." + key);
                    return Boolean.TRUE;
                }
                return chain.proceed();
            default:
                return chain.proceed();
        }
    }
}
