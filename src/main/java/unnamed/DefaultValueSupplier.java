/*
 * Supplies a default by kind: 0 the zero LongPair2 that each thread's action tally starts from
 * (ClockServiceHook.perThreadInit), 1 the NoSuchMethodException of a reflective lookup that found
 * no member.
 */
package unnamed;

import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier {
    public final byte kind;

    public DefaultValueSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new LongPair2(0L, 0L);
        }
        return new NoSuchMethodException("No host member of that shape");
    }
}
