/*
 * Indexes reflective observer methods by the event they handle and calls them on an owner object.
 * The constructor takes a map from ObserverMethod to AnnotationValue and builds the reverse map
 * from each value to the list of methods bound to it. A caller can then look up a list in
 * eventObservers and pass it to dispatchEvent.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
  public final HashMap observerEvents;
  public final HashMap eventObservers;

  public ObserverRegistry(HashMap observerEvents) {
    this.observerEvents = observerEvents;
    this.eventObservers = new HashMap();
    // Invert the method -> event map into event -> methods.
    for (Map.Entry entry : (Set<Map.Entry>) observerEvents.entrySet()) {
      final LifecycleEvent event = (LifecycleEvent) entry.getValue();
      // Methods that share one event land in a single list, in the map's iteration order.
      List list = (List) eventObservers.get(event);
      if (list == null) {
        list = new ArrayList();
        eventObservers.put(event, list);
      }
      list.add((ObserverMethod) entry.getKey());
    }
  }

  public static void dispatchEvent(List observers, StateSource event, LifecycleEvent value, Object owner) {
    if (observers != null) {
      // Walks backwards, so the last method added to a list runs first; a null list does nothing.
      for (int i = observers.size() - 1; i >= 0; i--) {
        ObserverMethod method = (ObserverMethod) observers.get(i);
        final Method javaMethod = method.method;
        try {
          // kind is the number of arguments the observer method takes.
          switch (method.kind) {
            case 0:
              javaMethod.invoke(owner, null);
              break;
            case 1:
              javaMethod.invoke(owner, event);
              break;
            case 2:
              javaMethod.invoke(owner, event, value);
              break;
          }
        } catch (InvocationTargetException e) {
          // The observer's own exception is unwrapped from the reflection wrapper before
          // rethrowing; a kind outside 0 to 2 calls nothing.
          throw new RuntimeException("Failed to call observer method", e.getCause());
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }
}
