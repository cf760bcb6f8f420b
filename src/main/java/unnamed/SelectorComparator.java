/*
 * One Comparator class whose kind byte selects among unrelated orderings; shared instances exist
 * only for kinds 0 to 5. Kind 0 is natural order and 1 orders focus targets by tree position.
 * Kinds 2 and 4 order items by their bounds, and 3 orders LayoutNodes by descending zIndex. Kind 5
 * orders Pairs by their first bounds, 6 and 7 order TaggedRanges by start, and 8 orders by
 * ascending zIndex. Any other kind orders SelectorOrder keys. Elements must have the type their
 * kind expects, or the casts throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;

public final class SelectorComparator implements Comparator {
    public static final SelectorComparator NATURAL = new SelectorComparator((byte) 0);
    public static final SelectorComparator FOCUS_ORDER = new SelectorComparator((byte) 1);
    public static final SelectorComparator Z_ORDER = new SelectorComparator((byte) 3);
    public static final SelectorComparator PAIR_FIRST_BOUNDS = new SelectorComparator((byte) 5);

    public static final SelectorComparator BOUNDS_ORDER = new SelectorComparator((byte) 2);

    public static final SelectorComparator DESCENDING_BOUNDS = new SelectorComparator((byte) 4);
    public final byte kind;

    public SelectorComparator(byte b) {
        this.kind = b;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compareInts2;
        byte b = this.kind;
        int i2 = 0;
        // Kinds 6 to 8 are tested first. Everything else goes to the inner switch, where kinds
        // outside 0 to 5 fall to the SelectorOrder comparison.
        switch (b) {
            case 6:
                return Integer.valueOf(((TaggedRange) obj).start).compareTo(Integer.valueOf(((TaggedRange) obj2).start));
            case 7:
                return Integer.valueOf(((TaggedRange) obj).start).compareTo(Integer.valueOf(((TaggedRange) obj2).start));
            case 8:
                LayoutNode nodeA = (LayoutNode) obj;
                LayoutNode nodeB = (LayoutNode) obj2;
                int zOrder = ObjectsUtil.compareInts(nodeA.zIndex, nodeB.zIndex);
                // Nodes with equal zIndex are ordered by hashCode, so the result is 0 only when
                // both hashes also match.
                return zOrder == 0 ? ObjectsUtil.compareInts(nodeA.hashCode(), nodeB.hashCode()) : zOrder;
            default:
                switch (b) {
                    case 0:
                        return ((Comparable) obj).compareTo((Comparable) obj2);
                    case 1:
                        FlagSource focusModifier = (FlagSource) obj;
                        FlagSource focusModifier2 = (FlagSource) obj2;
                        // Two attached targets are ordered by tree position. A target that is
                        // attached sorts before one that is not, and two detached targets compare
                        // as 0.
                        if (TimeWindows.isAttached(focusModifier) && TimeWindows.isAttached(focusModifier2)) {
                            LayoutNode layoutNode = ColorUtils.layoutNodeOf(focusModifier);
                            LayoutNode layoutNode2 = ColorUtils.layoutNodeOf(focusModifier2);
                            // Two targets on the same LayoutNode skip the tree walk and compare as
                            // 0.
                            if (!ObjectsUtil.equal(layoutNode, layoutNode2)) {
                                // Collect both ancestor chains, root first, then compare at the first divergence.
                                LayoutNode[] layoutNodeArr = new LayoutNode[16];
                                int depth1 = 0;
                                while (layoutNode != null) {
                                    int needed = depth1 + 1;
                                    if (layoutNodeArr.length < needed) {
                                        int length = layoutNodeArr.length;
                                        // The buffer starts at 16 slots and doubles when full.
                                        LayoutNode[] grown = new LayoutNode[Math.max(needed, length * 2)];
                                        System.arraycopy(layoutNodeArr, 0, grown, 0, length);
                                        layoutNodeArr = grown;
                                    }
                                    // Each node is inserted at index 0 by shifting the filled
                                    // prefix right. After the walk, index 0 holds the root and the
                                    // last index holds the starting node; for example, a node two
                                    // levels below the root yields [root, parent, node].
                                    if (depth1 != 0) {
                                        System.arraycopy(layoutNodeArr, 0, layoutNodeArr, 0 + 1, depth1 + 0);
                                    }
                                    layoutNodeArr[0] = layoutNode;
                                    depth1++;
                                    layoutNode = layoutNode.getParent();
                                }
                                LayoutNode[] layoutNodeArr2 = new LayoutNode[16];
                                int depth2 = 0;
                                while (layoutNode2 != null) {
                                    int needed = depth2 + 1;
                                    if (layoutNodeArr2.length < needed) {
                                        int length = layoutNodeArr2.length;
                                        LayoutNode[] grown = new LayoutNode[Math.max(needed, length * 2)];
                                        System.arraycopy(layoutNodeArr2, 0, grown, 0, length);
                                        layoutNodeArr2 = grown;
                                    }
                                    if (depth2 != 0) {
                                        System.arraycopy(layoutNodeArr2, 0, layoutNodeArr2, 0 + 1, depth2 + 0);
                                    }
                                    layoutNodeArr2[0] = layoutNode2;
                                    depth2++;
                                    layoutNode2 = layoutNode2.getParent();
                                }
                                // Only indices present in both chains are compared, and the first
                                // index where they differ decides by getSiblingOrder. When no
                                // index differs, as when one node is an ancestor of the other, the
                                // error is reported and the comparison returns 0.
                                int min = Math.min(depth1 - 1, depth2 - 1);
                                if (min >= 0) {
                                    int index = 0;
                                    while (true) {
                                        if (!ObjectsUtil.equal(layoutNodeArr[index], layoutNodeArr2[index])) {
                                            return ObjectsUtil.compareInts(layoutNodeArr[index].getSiblingOrder(), layoutNodeArr2[index].getSiblingOrder());
                                        }
                                        if (index == min) {
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                ErrorReporter.report("Could not find a common ancestor between the two FocusModifiers.");
                            }
                        } else if (TimeWindows.isAttached(focusModifier)) {
                            return -1;
                        } else if (TimeWindows.isAttached(focusModifier2)) {
                            return 1;
                        }
                        return 0;
                    case 2:
                        BoundedItem boundedItem = (BoundedItem) obj;
                        BoundedItem boundedItem2 = (BoundedItem) obj2;
                        ContentBounds bounds1 = boundedItem.bounds();
                        ContentBounds bounds2 = boundedItem2.bounds();
                        // Order is left, then top, then bottom, then right, all ascending. For
                        // example, equal left and top with bottoms 10 and 20 give -1.
                        int compare = Float.compare(bounds1.left, bounds2.left);
                        if (compare == 0) {
                            compare = Float.compare(bounds1.top, bounds2.top);
                            if (compare == 0) {
                                compare = Float.compare(bounds1.bottom, bounds2.bottom);
                                if (compare == 0) {
                                    return Float.compare(bounds1.right, bounds2.right);
                                }
                            }
                        }
                        return compare;
                    case 3:
                        LayoutNode node1 = (LayoutNode) obj;
                        LayoutNode node2 = (LayoutNode) obj2;
                        // The arguments are swapped so the higher zIndex sorts first. Ties go by
                        // ascending hashCode, and any other result leaves through the break to the
                        // final return.
                        compareInts2 = ObjectsUtil.compareInts(node2.zIndex, node1.zIndex);
                        if (compareInts2 == 0) {
                            return ObjectsUtil.compareInts(node1.hashCode(), node2.hashCode());
                        }
                        break;
                    case 4:
                        BoundedItem boundedItem3 = (BoundedItem) obj;
                        BoundedItem boundedItem4 = (BoundedItem) obj2;
                        ContentBounds bounds12 = boundedItem3.bounds();
                        ContentBounds bounds22 = boundedItem4.bounds();
                        // Mirror of kind 2: right edge descending first, then top and bottom
                        // ascending, then left descending. For example, rights of 50 and 30 put
                        // the 50 item first.
                        int compare2 = Float.compare(bounds22.right, bounds12.right);
                        if (compare2 == 0) {
                            compare2 = Float.compare(bounds12.top, bounds22.top);
                            if (compare2 == 0) {
                                compare2 = Float.compare(bounds12.bottom, bounds22.bottom);
                                if (compare2 == 0) {
                                    return Float.compare(bounds22.left, bounds12.left);
                                }
                            }
                        }
                        return compare2;
                    case 5:
                        Pair pair1 = (Pair) obj;
                        Pair pair2 = (Pair) obj2;
                        // Only the first component of each Pair is read, as ContentBounds, so the
                        // second has no effect on the order.
                        int compare3 = Float.compare(((ContentBounds) pair1.getFirst()).top, ((ContentBounds) pair2.getFirst()).top);
                        return compare3 == 0 ? Float.compare(((ContentBounds) pair1.getFirst()).bottom, ((ContentBounds) pair2.getFirst()).bottom) : compare3;
                    default:
                        SelectorOrder priorityA = (SelectorOrder) obj;
                        SelectorOrder priorityB = (SelectorOrder) obj2;
                        // An element without a primary key sorts first: the result is -1 when only
                        // B has one and 1 when only A has one. Two primary keys are compared
                        // naturally and decide unless they are equal.
                        if (priorityA.hasPrimaryKey() || !priorityB.hasPrimaryKey()) {
                            if (priorityB.hasPrimaryKey() || !priorityA.hasPrimaryKey()) {
                                if (priorityA.hasPrimaryKey() && priorityB.hasPrimaryKey()) {
                                    i2 = ((Comparable) priorityA.primaryKey).compareTo(priorityB.primaryKey);
                                }
                                if (i2 != 0) {
                                    return i2;
                                }
                                // Secondary keys go the other way: when only A has one the result
                                // is -1, and when only B has one it falls through to the 1 below.
                                // Two keys are compared naturally, and having neither gives 0.
                                if (priorityA.hasSecondaryKey() || !priorityB.hasSecondaryKey()) {
                                    if (priorityB.hasSecondaryKey() || !priorityA.hasSecondaryKey()) {
                                        if (priorityA.hasSecondaryKey() && priorityB.hasSecondaryKey()) {
                                            return ((Comparable) priorityA.secondaryKey).compareTo(priorityB.secondaryKey);
                                        }
                                        return i2;
                                    }
                                    return -1;
                                }
                            }
                            return 1;
                        }
                        return -1;
                }
        }
        return compareInts2;
    }
}
