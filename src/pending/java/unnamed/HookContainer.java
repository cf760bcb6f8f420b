/*
 * Keeps a list of Subscription hooks that each receive every event, and drops hooks whose window
 * refCount has reached zero.
 */
package unnamed;

public class HookContainer {
    public final ObjectArrayList hooks = new ObjectArrayList(new Subscription[16]);
    public final ItemList pending = new ItemList(10);

    public boolean dispatchEvent(LongObjectSparseArray event, LayoutTransform anchor, HealthDispatcher sharedFlow, boolean newEvent) {
        ObjectArrayList list = this.hooks;
        Object[] items = list.elements;
        int size = list.size;
        boolean intercepted = false;
        for (int i = 0; i < size; i++) {
            Subscription slot = (Subscription) items[i];
            boolean keepGoing = slot.dispatch(event, anchor, sharedFlow, newEvent);
            // Every hook is dispatched even after one returns true. The flag only records whether
            // any did.
            if (keepGoing || intercepted) {
                intercepted = true;
            }
        }
        return intercepted;
    }

    public void pruneFinished(HealthDispatcher sharedFlow) {
        ObjectArrayList list = this.hooks;
        // Walking backwards keeps the indices of unvisited slots valid when removeAt shifts later
        // elements down.
        for (int i = list.size - 1; -1 < i; i--) {
            Subscription slot = (Subscription) list.elements[i];
            SlidingWindow state = slot.state;
            if (state.refCount == 0) {
                list.removeAt(i);
            }
        }
    }
}
