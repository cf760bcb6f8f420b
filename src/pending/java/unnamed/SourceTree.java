/*
 * Abstract base that keeps a per-instance state object and records SourceEntry values into it
 * while searching a tree of ChainNode and LeafSource children. Subclasses supply the lifecycle:
 * bind and unbind a TaskHandle, create its callback, and start and stop.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public abstract class SourceTree {

    public final Object state;

    /**
     * Type 1 gives a plain Object as state; any other type gives an ArrayList, which is what
     * addEntry appends to.
     */
    public SourceTree(byte type) {
        switch (type) {
            case 1:
                this.state = new Object();
                break;
            default:
                this.state = new ArrayList();
                break;
        }
    }

    public abstract void bind(TaskHandle handle);

    /**
     * Depth-first search for source under chainObject. A node with no children list records one
     * entry carrying result and counts as found. Each matched ancestor then adds an entry with 0
     * on the way back up, so the innermost entry is appended first. Any other kind of child is
     * reported and ends the search with false.
     */
    public final boolean findAndAdd(int result, ChainNode chainObject, Object source) {
        if (chainObject.children == null) {
            addEntry(result, chainObject, null);
            return true;
        }
        int size = chainObject.children.size();
        for (int i = 0; i < size; i++) {
            Object state = chainObject.children.get(i);
            if (state instanceof LeafSource) {
                if (state == source) {
                    addEntry(0, chainObject, state);
                    return true;
                }
            } else if (state instanceof ChainNode) {
                if (findAndAdd(result, (ChainNode) state, source)) {
                    addEntry(0, chainObject, state);
                    return true;
                } else {
                    continue;
                }
            } else {
                ErrorReporter.report(state, "Unexpected child source info ");
                return false;
            }
        }
        return false;
    }

    public final void addEntry(int result, ChainNode chainObject, Object obj) {
        SourceEntry entry = new SourceEntry(result, null, null);
        ((ArrayList) this.state).add(entry);
    }

    public final void addIfMatch(int result, Object value, ChainNode chainObject, Object obj) {
        if (!ObjectsUtil.equal(value, EmptySlot.EMPTY)) {
            return;
        }
        addEntry(result, chainObject, null);
    }

    public abstract Function1 createCallback(TaskHandle handle);

    public abstract void start();

    public abstract void stop();

    public abstract void unbind(TaskHandle handle);
}
