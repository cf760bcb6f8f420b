/*
 * Reduces the methods that match one host contract to the single one (Stream.reduce): a second
 * match means the contract is ambiguous in this host version, which fails with
 * HRV_STORE_AMBIGUOUS.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.function.BinaryOperator;

public final class AmbiguousMethodResolver implements BinaryOperator<Method> {
    @Override
    public final Method apply(Method first, Method second) {
        throw new IllegalStateException("HRV_STORE_AMBIGUOUS");
    }
}
