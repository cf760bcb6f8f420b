/*
 * Holds one of three unrelated helpers, chosen by kind, that share the anchor, fallback and
 * invoker fields. Kind 0 builds instances of a class through an Xposed constructor invoker, kind 1
 * describes a single selection layout, and kind 2 tracks a selection drag against a saved range.
 * Each method assumes the kind whose constructor stored the types it casts to.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedInterfaceWrapper;

import java.lang.reflect.Constructor;

public final class SelectionLayoutHolder {
    public final byte kind;
    public Object anchor;
    public boolean fallback;
    public final Object invoker;

    public SelectionLayoutHolder(WatchPanelHook hook, Class cls) {
        try {
            this.kind = (byte) 0;
            boolean special = false;
            this.anchor = cls;
            Constructor constructor;
            try {
                // Looks up the no-argument constructor. In the fallback case, createInstance
                // passes the class itself to newInstanceSpecial along with Object's constructor.
                constructor = cls.getDeclaredConstructor(null);
            } catch (NoSuchMethodException e) {
                // A class without declared constructors is created through Object's constructor
                if (cls.getSuperclass() != Object.class || cls.getDeclaredConstructors().length != 0) {
                    throw e;
                }
                constructor = Object.class.getDeclaredConstructor(null);
                special = true;
            }
            this.fallback = special;
            this.invoker = ((XposedInterfaceWrapper) hook.module).getInvoker(constructor);
        } catch (Throwable th) {
            // Every throwable, including the checked NoSuchMethodException, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(th);
        }
    }

    public SelectionLayoutHolder(boolean isStartHandle, LayoutSelection selection, SelectionInfo info) {
        this.kind = (byte) 1;
        this.fallback = isStartHandle;
        this.anchor = selection;
        this.invoker = info;
    }

    public SelectionLayoutHolder(NodeManager manager) {
        this.kind = (byte) 2;
        this.invoker = manager;
        this.fallback = true;
    }

    public final Object createInstance() {
        XposedInterface.CtorInvoker ctorInvoker = (XposedInterface.CtorInvoker) this.invoker;
        if (this.fallback) {
            return ctorInvoker.newInstanceSpecial((Class) this.anchor, new Object[0]);
        }
        return ctorInvoker.newInstance(new Object[0]);
    }

    /**
     * Start 2 and end 5 give NOT_CROSSED, start 5 and end 2 give CROSSED, and equal offsets give
     * COLLAPSED.
     */
    public final CrossingState computeCrossing() {
        SelectionInfo info = (SelectionInfo) this.invoker;
        int start = info.startOffset;
        int end = info.endOffset;
        if (start < end) {
            return CrossingState.NOT_CROSSED;
        }
        if (start > end) {
            return CrossingState.CROSSED;
        }
        return CrossingState.COLLAPSED;
    }

    public final void detach() {
        // For kind 2, fallback starts true and is cleared by the first drag whose range differs
        // from anchor. After that, detach leaves the selection as dragged.
        if (this.fallback) {
            ((NodeManager) this.invoker).restoreSelection((PackedTextRange) this.anchor);
        }
    }

    public final long dragTo(PositionSource source, long packed, boolean selectionsAreReversed, AdjustmentRule adjustment) {
        NodeManager manager = (NodeManager) this.invoker;
        long range = manager.updateSelection(source, packed, selectionsAreReversed, false, adjustment, false, null);
        if (!PackedTextRange.equals(range, this.anchor)) {
            this.fallback = false;
        }
        // A collapsed range switches the handles to cursor mode, and any other range to selection
        // mode.
        manager.setHandleMode(PackedTextRange.isCollapsed(range) ? SelectionMode.Cursor : SelectionMode.Selection);
        return range;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                boolean isStartHandle = this.fallback;
                CrossingState crossing = computeCrossing();
                SelectionInfo info = (SelectionInfo) this.invoker;
                return "SingleSelectionLayout(isStartHandle=" + isStartHandle + ", crossed=" + crossing + ", info=\n\t" + info + ')';
            default:
                return super.toString();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
