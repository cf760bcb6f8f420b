/*
 * The initial value of a per-thread state (ThreadLocal.withInitial). Kind 2: Boolean.FALSE, the
 * "not inside a marked hooked call" flag of AccountProvider.inHookedCall.
 */
package unnamed;

import java.util.function.Supplier;

public final class ThreadStateFactory implements Supplier<Object> {
    public final byte kind;

    public ThreadStateFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Boolean.FALSE;
    }
}
