/*
 * Builds a reading order for layout items. collectNodes walks a subtree and adds each node that
 * passes the filters to a flat list. A node whose retain flag is set is not descended into; its
 * children are ordered on their own through orderChildren and stored in a map under the node's
 * key. orderChildren then groups the flat list into rows of vertically overlapping items and sorts
 * the rows. It sorts each row with a comparator chosen by layout direction, then sorts the whole
 * result once more. Finally it splices each retained node's separately ordered children in at that
 * node's position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;

public abstract class LayoutOrder {
    /**
     * Index 0 wraps DESCENDING_BOUNDS and index 1 wraps BOUNDS_ORDER, each inside two
     * OrderedComparator layers. orderChildren picks index isRtl ^ 1, so a right-to-left owner gets
     * index 0 and any other direction gets index 1.
     */
    public static final Comparator[] comparators;
    public static final OrderLambda defaultState;

    static {
        int i = 2;
        Comparator[] result = new Comparator[2];
        for (int j = 0; j < i; j++) {
            LayoutComparators order = j == 0 ? LayoutComparators.DESCENDING_BOUNDS : LayoutComparators.BOUNDS_ORDER;
            OrderedComparator inner = new OrderedComparator(order, (byte) 0);
            result[j] = new OrderedComparator(inner, (byte) 1);
        }
        comparators = result;
        defaultState = new OrderLambda((byte) 11);
    }

    /**
     * A node lands in result only when it is retained or groupFilter accepts it, and filter also
     * accepts it. Retained nodes stop the descent here and get their own group entry.
     * orderChildren calls back into this method, so nested retained nodes give nested groups.
     */
    public static final void collectNodes(LayoutItem node, ArrayList result, Transform filter, Transform groupFilter, IntObjectHashMap groups) {
        NodeState state = node.state;
        PropertyKey key = LayoutKeys.retainKey;

        Object obj = state.store.get(key);
        // A node with no stored retain value counts as not retained.
        if (obj == null) {
            obj = Boolean.FALSE;
        }
        boolean retained = ((Boolean) obj).booleanValue();

        if ((retained || ((Boolean) groupFilter.invoke(node)).booleanValue())) {
            if (((Boolean) filter.invoke(node)).booleanValue()) {
                result.add(node);
            }
        }

        if (retained) {
            // A retained node orders its own children separately; they are spliced in later
            groups.put(node.key, orderChildren(node, filter, groupFilter, LayoutItem.childrenOf(7, node)));
        } else {
            List children = LayoutItem.childrenOf(7, node);
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LayoutItem child = (LayoutItem) children.get(i);

                collectNodes(child, result, filter, groupFilter, groups);
            }
        }
    }

    /**
     * The result holds items from the list's subtrees in row order, with each retained group's
     * children already spliced in after their group node.
     */
    public static final ArrayList orderChildren(LayoutItem parent, Transform filter, Transform groupFilter, List list) {
        IntObjectHashMap emptyMap = Defaults.emptyMap;
        IntObjectHashMap map = new IntObjectHashMap();
        ArrayList arrayList = new ArrayList();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            collectNodes((LayoutItem) list.get(i), arrayList, filter, groupFilter, map);
        }
        // isRtl is 1 only for Rtl, which feeds the comparator choice below.
        int isRtl = parent.owner.direction == LayoutDirection.Rtl ? 1 : 0;
        ArrayList rows = new ArrayList(arrayList.size() / 2);

        // Group items into rows whose vertical ranges overlap
        int lastIndex = arrayList.size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                LayoutItem item = (LayoutItem) arrayList.get(index);

                placed:
                {
                    // The first item always opens a new row, because no rows exist yet.
                    if (index != 0) {
                        float top = item.bounds().top;
                        float bottom = item.bounds().bottom;
                        // An item with zero or negative height is never merged into a row, so it
                        // always gets a row of its own.
                        boolean empty = top >= bottom;

                        int lastRow = rows.size() - 1;
                        if (lastRow >= 0) {
                            int row = 0;
                            while (true) {
                                ContentBounds rowBounds = (ContentBounds) ((Pair) rows.get(row)).first;

                                float rowTop = rowBounds.top;
                                float rowBottom = rowBounds.bottom;
                                boolean rowEmpty = rowTop >= rowBottom;

                                // Only the first overlapping row is joined. Its stored bounds
                                // shrink to the vertical intersection, so later items must overlap
                                // that narrower band. For example, an item spanning 10..30 joining
                                // a row at 20..40 leaves the row at 20..30. Horizontally, only a
                                // negative left is raised to 0.
                                if (!empty && !rowEmpty && Math.max(top, rowTop) < Math.min(bottom, rowBottom)) {
                                    ContentBounds merged = new ContentBounds(
                                            Math.max(rowBounds.left, 0.0f),
                                            Math.max(rowBounds.top, top),
                                            Math.min(rowBounds.right, Float.POSITIVE_INFINITY),
                                            Math.min(rowBottom, bottom)
                                    );
                                    rows.set(row, new Pair(merged, ((Pair) rows.get(row)).second));
                                    ((List) ((Pair) rows.get(row)).second).add(item);
                                    break placed;
                                }
                                if (row == lastRow) {
                                    break;
                                }
                                row++;
                            }
                        }
                    }

                    // No overlapping row was found, so the item starts a new row with its own
                    // bounds.
                    ContentBounds itemBounds = item.bounds();
                    List single = CollectionsHelper.listOf(new LayoutItem[]{item});
                    rows.add(new Pair<>(itemBounds, single));
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        ListSorter.sort(rows, LayoutComparators.PAIR_FIRST_BOUNDS);

        ArrayList ordered = new ArrayList();
        // Items inside each row are ordered horizontally according to direction before the rows
        // are concatenated.
        Comparator comparator = comparators[isRtl ^ 1];
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            Pair pair = (Pair) rows.get(i);
            ListSorter.sort((List) pair.second, comparator);

            ordered.addAll((Collection) pair.second);
        }
        ListSorter.sort(ordered, new ByteComparator((byte) 6));

        // Splice each retained group's ordered children in after it; the group node
        // itself stays only if groupFilter accepts it
        int position = 0;
        // The size is re-read on every pass because splicing grows the list.
        while (position <= ordered.size() - 1) {
            LayoutItem item = (LayoutItem) ordered.get(position);

            List children = (List) map.get(item.key);
            if (children != null) {
                // A rejected group node is removed, so its children take its slot. An accepted one
                // stays, and its children follow it. In both cases position then skips past the
                // inserted children.
                boolean keep = ((Boolean) groupFilter.invoke(ordered.get(position))).booleanValue();
                if (!keep) {
                    ordered.remove(position);
                } else {
                    position++;
                }
                ordered.addAll(position, children);
                position += children.size();
                continue;
            }
            position++;
        }
        return ordered;
    }
}
