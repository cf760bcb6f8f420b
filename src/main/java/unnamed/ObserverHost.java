/*
 * Toolkit stand-in: a host whose registry keeps the observers added to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ObserverHost {
    Registry registry();

    final class Registry {
        public final List<HostObserver> observers = new ArrayList<>();

        public void addObserver(HostObserver observer) {
            observers.add(observer);
        }
    }
}
