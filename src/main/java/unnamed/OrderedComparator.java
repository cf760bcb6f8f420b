/*
 * Wraps a delegate comparator and breaks its ties for NodeEntry objects. Mode 0 falls back to the
 * node's layer and then to its order. Any other mode expects the delegate to be another
 * OrderedComparator and falls back to the entry's own order index, so two wrappers chain into a
 * three-level ordering.
 */
package unnamed;

import java.util.Comparator;

public final class OrderedComparator implements Comparator {
    public final byte mode;
    public final Comparator delegate;

    public OrderedComparator(Comparator delegate, byte mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object a, Object b) {
        Comparator comparator = delegate;
        switch (mode) {
            case 0: {
                int result = comparator.compare(a, b);
                if (result == 0) {
                    LayoutNode aKey = ((NodeEntry) a).node;
                    LayoutNode bKey = ((NodeEntry) b).node;
                    // Equal layers are compared by order, otherwise by layer; for example, layers
                    // 1.0 and 2.0 give a negative result whatever their orders are.
                    if (aKey.zIndex == bKey.zIndex) {
                        result = ObjectsUtil.compareInts(aKey.placeOrder, bKey.placeOrder);
                    } else {
                        result = Float.compare(aKey.zIndex, bKey.zIndex);
                    }
                }
                return result;
            }
            default: {
                int result = ((OrderedComparator) comparator).compare(a, b);
                if (result == 0) {
                    int aIndex = ((NodeEntry) a).order;
                    int bIndex = ((NodeEntry) b).order;
                    // The boxed compareTo gives the same sign as comparing the two int indexes
                    // directly.
                    result = Integer.valueOf(aIndex).compareTo(Integer.valueOf(bIndex));
                }
                return result;
            }
        }
    }
}
