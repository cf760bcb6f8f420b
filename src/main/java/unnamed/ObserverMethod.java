/*
 * A lifecycle observer's annotated method, as ObserverRegistry calls it: kind is the number of
 * arguments it takes (0 none, 1 the lifecycle owner, 2 the owner and the event).
 */
package unnamed;

import java.lang.reflect.Method;

public final class ObserverMethod {
    public final int kind;
    public final Method method;

    public ObserverMethod(int kind, Method method) {
        this.kind = kind;
        this.method = method;
        method.setAccessible(true);
    }
}
