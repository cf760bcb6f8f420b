/*
 * Hook session inside a host app: loads the host's classes through the host's class loader and
 * finds the methods that the hooks and reflective calls need.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReminderInstaller {
    /** The host app's class loader. */
    public final ClassLoader classLoader;

    public ReminderInstaller(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name, false, this.classLoader);
    }

    /**
     * Finds the non-static method name(parameterTypes) returning exactly returnType, declared by
     * clazz or, when inherited is true, by one of its superclasses. Throws NoSuchMethodException
     * when there is none.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?> returnType, boolean inherited, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = inherited ? c.getSuperclass() : null) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                if (method.getReturnType() == returnType && !Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return method;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
}
