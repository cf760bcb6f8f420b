/*
 * A single action whose run may throw any of the checked reflection exceptions, so reflective
 * steps can be wrapped in one lambda.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ReflectiveAction {
    void run() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException;
}
