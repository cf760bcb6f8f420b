/*
 * A value made on demand, chosen by kind. Kind 0 is a thread's first pair of alarm times (both 0,
 * ThreadLocal.withInitial); kind 1 is the failure of a host contract that no method matches
 * (Optional.orElseThrow: HRV_STORE_CONTRACT).
 */
package unnamed;

import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier<Object> {
    public final byte kind;

    public DefaultValueSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new ServiceActionCounts(0L, 0L);
        }
        return new IllegalStateException("HRV_STORE_CONTRACT");
    }
}
