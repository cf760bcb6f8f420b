/*
 * Backs a dynamic proxy for a selection callback. Object methods get identity-based answers. A
 * call with a single Integer index that is in range forwards the item at that index to the
 * renderer for the activity.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class TemperatureSelectorHandler
implements InvocationHandler {
    public final ArrayList<Integer> items;
    public final ActivityRenderer selectorCallback;
    public final Activity activity;

    public TemperatureSelectorHandler(ActivityRenderer selectorCallback, Activity activity, ArrayList<Integer> items) {
        this.selectorCallback = selectorCallback;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // equals compares by reference and hashCode uses the identity hash; any other Object
        // method returns a fixed name string.
        if (method.getDeclaringClass() == Object.class) {
            return switch (method.getName()) {
                case "equals" -> proxy == args[0];
                case "hashCode" -> System.identityHashCode(proxy);
                default -> "WatchLinkTemperatureSelector";
            };
        }
        // With three items, index 2 selects items.get(2), while index 3, a negative index or
        // missing arguments do nothing. The call always returns null.
        if (args != null && args.length == 1 && args[0] instanceof Integer && (int)(Integer)(args[0])>= 0 && (int)(Integer)(args[0]) < this.items.size()) {
            this.selectorCallback.select(this.activity, (int)this.items.get((int)(Integer)(args[0])));
        }
        return null;
    }
}
