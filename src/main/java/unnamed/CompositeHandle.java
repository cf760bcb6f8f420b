/*
 * Remembered object that, when it is remembered, passes that on to the handles held in its pending
 * list, dropping each one from the set given at construction.
 */
package unnamed;

import java.util.Set;

/**
 * 复合句柄实现
 * 维护一组子句柄，取消时逐一将其从集合中移除并取消。
 */
public final class CompositeHandle implements ViewLifecycle {

    public final Set handles;
    public final ObjectArrayList pending;

    public CompositeHandle(Set handleSet) {
        this.handles = handleSet;
        this.pending = new ObjectArrayList(new ResultHolder[16]);
    }

    @Override
    public final void onRemembered() {
        ObjectArrayList pendingList = this.pending;
        Object[] array = pendingList.elements;
        int size = pendingList.size;

        // Only the first size entries are live. Each handle is removed from the set before it is
        // told.
        for (int i = 0; i < size; i++) {
            ResultHolder holder = (ResultHolder) array[i];
            ViewLifecycle handle = holder.key;
            Set handleSet = this.handles;
            handleSet.remove(handle);
            handle.onRemembered();
        }
    }

    // 其余回调为空实现
    @Override
    public final void onForgotten() { }

    @Override
    public final void onAbandoned() { }
}
