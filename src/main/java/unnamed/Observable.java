/*
 * A source that a ListenerHolder subscribes to with observe (DeferredJob's default kind
 * subscribes one after recording the source in it).
 */
package unnamed;

public interface Observable {
    void observe(ListenerHolder listener);
}
