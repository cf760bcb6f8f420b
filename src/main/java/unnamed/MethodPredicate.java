/*
 * Tests a reflected method by kind. Kind 0: an instance method whose parameter types are exactly
 * the given ones (the metric cards' render methods, which HealthSyncCardHook.findSingleMethod
 * requires to be unique).
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.function.Predicate;

public final class MethodPredicate implements Predicate<Method> {
    public final Class[] parameterTypes;
    public final byte kind;

    public MethodPredicate(Class[] parameterTypes, byte kind) {
        this.parameterTypes = parameterTypes;
        this.kind = kind;
    }

    @Override
    public boolean test(Method method) {
        return !Modifier.isStatic(method.getModifiers()) && Arrays.equals(method.getParameterTypes(), parameterTypes);
    }
}
