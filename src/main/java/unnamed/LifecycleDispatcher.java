/*
 * The lifecycle of a process-wide owner (StateTracker): its current state, moved by each event
 * that dispatch is given, and the observers told of every event with the owner as the source.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleDispatcher extends OwnerLifecycle {
    public final StateSource owner;
    public final CopyOnWriteArrayList<LifecycleEventListener> observers = new CopyOnWriteArrayList<>();

    public LifecycleDispatcher(StateSource owner) {
        this.owner = owner;
    }

    /** Adds an observer; one added after creation is told ON_CREATE at once. */
    public void addObserver(LifecycleEventListener observer) {
        observers.add(observer);
        if (currentState != LifecycleStage.INITIALIZED && currentState != LifecycleStage.DESTROYED) {
            observer.onStateChanged(owner, LifecycleEvent.ON_CREATE);
        }
    }

    /** Moves to the state the event leads to (ON_ANY moves nothing), then tells the observers. */
    public void dispatch(LifecycleEvent event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                currentState = LifecycleStage.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                currentState = LifecycleStage.STARTED;
                break;
            case ON_RESUME:
                currentState = LifecycleStage.RESUMED;
                break;
            case ON_DESTROY:
                currentState = LifecycleStage.DESTROYED;
                break;
            default:
                break;
        }
        for (LifecycleEventListener observer : observers) {
            observer.onStateChanged(owner, event);
        }
    }
}
