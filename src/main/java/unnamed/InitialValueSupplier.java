/*
 * The first value of a per-thread holder (ThreadLocal.withInitial), chosen by kind: 2 gives
 * Boolean.FALSE (a flag that is off until the thread's hooked call sets it).
 */
package unnamed;

import java.util.function.Supplier;

public final class InitialValueSupplier implements Supplier<Object> {
    public final byte kind;

    public InitialValueSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return Boolean.FALSE;
    }
}
