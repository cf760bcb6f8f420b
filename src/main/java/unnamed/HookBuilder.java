/*
 * Checked reflection on host classes, so that a host class of another shape fails where its
 * handles are looked up, not at the first call. checkMethodContract requires the method to return
 * exactly the given type (NoSuchMethodException otherwise) and, for a method found among the
 * declared ones (accessible true), opens it for reflective calls. getMethodChecked finds a public
 * method by name and parameter types and checks its return type. (Area 01 owns this class; only
 * the members that area 14 calls are here until it lands.)
 */
package unnamed;

import java.lang.reflect.Method;

public final class HookBuilder {

    private HookBuilder() {
    }

    public static void checkMethodContract(Method method, Class<?> returnType, boolean accessible) throws NoSuchMethodException {
        if (method.getReturnType() != returnType) {
            throw new NoSuchMethodException(method.getDeclaringClass().getName() + "." + method.getName()
                    + " returns " + method.getReturnType().getName() + ", not " + returnType.getName());
        }
        if (accessible) {
            method.setAccessible(true);
        }
    }

    public static Method getMethodChecked(Class<?> owner, String name, Class<?> returnType, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = owner.getMethod(name, parameterTypes);
        checkMethodContract(method, returnType, false);
        return method;
    }
}
