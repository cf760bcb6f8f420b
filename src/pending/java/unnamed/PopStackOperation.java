/*
 * Provides a shared, stateless operation that closes a cached entry. It takes a CacheKey from the
 * first argument. If the cache maps that key to a handle, it pops the top StackFrame, makes the
 * popped frame the active stack when it is non-null, and then removes the key from the cache.
 */
package unnamed;

import java.util.ArrayList;

public final class PopStackOperation extends Dimensions {
    public static final PopStackOperation INSTANCE = new PopStackOperation(0, 1, 1);

    @Override
    public final void apply(Args args, Applier applier, Canvas2 canvas2, DeviceCatalog remMeasureAndLayout, ItemSource changeList) {
        CacheKey key = (CacheKey)args.get(0);
        ListCache intObjectMap = (ListCache)remMeasureAndLayout.cache;
        CompositeHandle intRef = intObjectMap != null ? (CompositeHandle)intObjectMap.get(key) : null;
        // An unknown key, or a null cache, makes the call a no-op, and the stack is left
        // untouched.
        if (intRef == null) {
            return;
        }
        ArrayList arrayList = (ArrayList)remMeasureAndLayout.stack;
        if (arrayList != null) {
            // On an empty list, remove(size - 1) throws IndexOutOfBoundsException, so each cached
            // key needs a pushed frame to match it.
            StackFrame snapshotDoubleIndexHeap = (StackFrame)arrayList.remove(arrayList.size() - 1);
            if (snapshotDoubleIndexHeap != null) {
                remMeasureAndLayout.activeStack = snapshotDoubleIndexHeap;
            }
        }
        intObjectMap.remove(key);
    }

    public PopStackOperation(int first, int second, int third) {
        super(first, second, third);
    }
}
